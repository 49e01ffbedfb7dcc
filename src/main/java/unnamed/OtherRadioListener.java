/*
 * Forwards radio-button action events to DawChoicePanel.dispatchOther together with the owning
 * panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherRadioListener implements ActionListener {

	final DawChoicePanel owner;

	OtherRadioListener(final DawChoicePanel owner){

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		DawChoicePanel.dispatchOther(owner, e);
	}
}
