/*
 * Keeps the dialog it was built for and hands each action event, with that dialog, to
 * SendDialog.forwardClose.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancel of the SendDialog: closes it. */
class SendCancelListener implements ActionListener {
	final SendDialog owner;

	SendCancelListener(final SendDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		SendDialog.forwardClose(this.owner, actionEvent);
	}
}
