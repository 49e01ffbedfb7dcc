/*
 * Passes every action event, together with the owning wizard window, to WizardWindow.invokeClose,
 * and adds no logic of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		WizardWindow.invokeClose(owner, e);
	}

	final WizardWindow owner;
	PanelActionListener(WizardWindow owner)
	{
		super();
		this.owner = owner;
	}
}
