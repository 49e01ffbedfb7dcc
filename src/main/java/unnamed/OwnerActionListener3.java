package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancel of the SendDialog: closes it. */
class OwnerActionListener3 implements ActionListener {
	final SendDialog owner;

	OwnerActionListener3(final SendDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		SendDialog.forwardClose(this.owner, actionEvent);
	}
}
