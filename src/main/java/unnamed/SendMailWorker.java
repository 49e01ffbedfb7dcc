package unnamed;

import java.util.logging.Level;

import javax.mail.Message;
import javax.mail.Transport;
import javax.swing.SwingWorker;

/**
 * Sends a report mail off the event thread through the mail settings (mail.smtp.* system properties). The
 * transport tells the DeliveryDialog whether the mail was delivered; where no connection came about, the worker
 * shows the failure itself.
 */
class SendMailWorker extends SwingWorker<Void, Void> {

	private final DeliveryDialog dialog;
	private final Message message;
	private volatile boolean connected;

	SendMailWorker(DeliveryDialog dialog, Message message) {
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	protected Void doInBackground() throws Exception {
		Transport transport = MailReporter.mailSession.getTransport();
		transport.addTransportListener(dialog);
		transport.connect();
		connected = true;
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
		} catch (Exception e) {
			if (!connected)
				dialog.showFailure();
			ErrorLog.log(e.toString(), LogCategory.LOG_SYSTEM, Level.WARNING);
		}
	}
}
