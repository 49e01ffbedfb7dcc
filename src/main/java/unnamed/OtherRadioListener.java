package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherRadioListener implements ActionListener {

	final LayoutPanelDialog owner;

	OtherRadioListener(final LayoutPanelDialog owner){

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		LayoutPanelDialog.dispatchOther(owner, e);
	}
}
