/*
 * Hands every action event it receives, together with its DawChoicePanel, to that panel's static
 * dispatchCubase handler.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {

	final DawChoicePanel owner;

	ActionHandler(DawChoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		DawChoicePanel.dispatchCubase(owner, event);
	}
}
