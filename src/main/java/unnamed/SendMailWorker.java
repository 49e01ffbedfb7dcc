package unnamed;

import java.util.logging.Level;

import javax.mail.Message;
import javax.mail.Transport;
import javax.swing.SwingWorker;

/**
 * Sends a report mail off the event thread through the mail settings (mail.smtp.* system properties). When it is
 * done, the DeliveryDialog shows whether the mail was delivered, as the worker's own result tells.
 */
class SendMailWorker extends SwingWorker<Void, Void> {

	private final DeliveryDialog dialog;
	private final Message message;

	SendMailWorker(DeliveryDialog dialog, Message message) {
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	protected Void doInBackground() throws Exception {
		Transport transport = MailReporter.mailSession.getTransport();
		transport.connect();
		try {
			message.saveChanges();
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
			MailReporter.messageSent = true;
			dialog.showSuccess();
		} catch (Exception e) {
			MailReporter.messageSent = false;
			dialog.showFailure();
			ErrorLog.log(e.toString(), LogCategory.LOG_SYSTEM, Level.WARNING);
		}
	}
}
