package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder3 implements ActionListener {

	final LayoutPanelDialog owner;

	ActionForwarder3(final LayoutPanelDialog owner){

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		LayoutPanelDialog.dispatchOther(owner, e);
	}
}
