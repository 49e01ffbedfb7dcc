/*
 * Handles the close action of an ErrorPrompt by marking it closed, hiding and disposing it, and
 * then opening the mail report form. The subject is a caption followed by up to the first 140
 * characters of the prompt's message, or a fallback caption when there is no message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
	final ErrorPrompt dialog;
	private static final String[] strings;
	
	// Decodes the XOR-obfuscated string table
	static {
		String[] encoded = { "", "" };
		String[] strings_ = new String[2];
		for (int i = 0; i < encoded.length; i++) {
			char[] cs = encoded[i].toCharArray();
			for (int j = 0; j < cs.length; j++) {
				int key;
				switch (j % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 2;
				}
				cs[j] = (char) (cs[j] ^ key);
			}
			strings_[i] = new String(cs).intern();
		}
		strings = strings_;
	}

	DialogCloseListener(ErrorPrompt prompt) {

		dialog = prompt;
	}

	public void actionPerformed(ActionEvent e) {
		// The flag is cleared before disposal, so the prompt reads as closed even while the report
		// form is showing.
		dialog.open = false;
		dialog.setVisible(false);
		dialog.dispose();
		if (dialog.message != null) {
			// The min/max bound keeps substring valid for short messages: a 50-character message
			// is used whole, while a 300-character one is cut to its first 140 characters.
			MailReporter.setSubject((new StringBuilder(strings[0
							])).append(dialog.message.substring(0,
									Math.max(0, Math.min(dialog.message.length(), 140)))).toString());
		} else
			MailReporter.setSubject(strings[1]);
		MailReporter.showReportForm();
	}
}
