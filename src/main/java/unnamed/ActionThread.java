package unnamed;

import javax.swing.JOptionPane;

/**
 * Sends the form of ButtonController's step in the background: where its box is checked, the value
 * typed into it goes out as a report mail.
 */
class ActionThread extends Thread {

	private final ButtonController controller;
	private final Boolean selection;
	private final String options;

	ActionThread(ButtonController controller, Boolean selection, String options) {
		this.controller = controller;
		this.selection = selection;
		this.options = options;
	}

	@Override
	public void run() {
		if (!selection.booleanValue())
			return;
		try {
			MailReporter.sendReport(options);
		} catch (RuntimeException e) {
			ErrorLog.error(e);
			JOptionPane.showMessageDialog(ButtonController.getFrame(controller), e.toString());
		}
	}
}
