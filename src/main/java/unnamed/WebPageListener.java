package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The corner button of the licence agreement page: opens the product's web page, as on the main-menu page. */
class WebPageListener implements ActionListener {

	final AgreementPanel owner;

	WebPageListener(AgreementPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MailReporter.openWebPage(owner);
	}
}
