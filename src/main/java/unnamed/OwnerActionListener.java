/*
 * Forwards each action event, together with the dialog it was built for, to that dialog's static
 * dispatchAction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* UI element event handler */

class OwnerActionListener implements ActionListener
{
	final ListChooserDialog owner;
	
	OwnerActionListener(ListChooserDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		ListChooserDialog.dispatchAction(owner, evt);
    }
}
