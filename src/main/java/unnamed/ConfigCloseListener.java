package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigCloseListener implements ActionListener {

	final ErrorPrompt frame;

	ConfigCloseListener(ErrorPrompt frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.closed = true;
		frame.setVisible(false);
		frame.dispose();
	}
}
