package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The wizard's Finish button: commits the choices and runs through the remaining pages. */
class ActionRelay implements ActionListener {

	final WizardWindow owner;

	ActionRelay(WizardWindow owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WizardWindow.invokeFinish(owner, e);
	}
}
