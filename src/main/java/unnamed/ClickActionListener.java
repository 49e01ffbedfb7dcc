/*
 * Opens a web page through MailReporter for the owning main-menu panel whenever any action event
 * arrives.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickActionListener implements ActionListener {

	final MainMenuPanel owner;
	
	ClickActionListener(MainMenuPanel mmp) {
		owner = mmp;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		MailReporter.openWebPage(owner);
	}
	
	
}
