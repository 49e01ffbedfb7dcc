/*
 * Forwards the Studio One radio button's action, together with its owning panel, to
 * DawChoicePanel.dispatchStudioOne.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StudioOneRadioListener implements ActionListener
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		DawChoicePanel.dispatchStudioOne(owner, e);
	}

	final DawChoicePanel owner;
	StudioOneRadioListener(DawChoicePanel owner)
	{
		this.owner = owner;
	}
}
