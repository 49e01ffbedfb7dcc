package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The wizard's Back button: returns to the page before (enabled while the page has one). */
class BackListener implements ActionListener {

	final WizardWindow owner;

	BackListener(WizardWindow owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WizardWindow.invokeBack(owner, e);
	}
}
