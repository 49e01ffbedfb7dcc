package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideListener implements ActionListener {
	final Config owner;

	HideListener(Config config) {
		owner = config;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.open = false;
		this.owner.setVisible(false);
		this.owner.dispose();
	}
}
