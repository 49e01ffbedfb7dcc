/*
 * Closes the owning error prompt on any action by clearing its open flag, hiding it and then
 * disposing it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideListener implements ActionListener {
	final ErrorPrompt owner;

	HideListener(ErrorPrompt prompt) {
		owner = prompt;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.open = false;
		this.owner.setVisible(false);
		this.owner.dispose();
	}
}
