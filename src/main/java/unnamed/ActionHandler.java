package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {

	final LayoutPanelDialog owner;

	ActionHandler(LayoutPanelDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		LayoutPanelDialog.dispatchCubase(owner, event);
	}
}
