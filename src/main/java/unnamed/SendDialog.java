/*
 * Builds a window with a label, a scrollable text pane, and Send and Cancel buttons, and registers
 * itself with DialogTracker when constructed. Cancel and the window's close box report the window
 * closed and then dispose it. Send reports it closed and hands the pane's text to
 * MailReporter.sendReport without disposing it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

public class SendDialog extends AppFrame {

	private JButton sendButton;
	private JLabel textLabel;
	private JScrollPane scrollPane;
	private JButton cancelButton;
	private JTextPane textPane;

	/**
	 * The open is counted before the components exist; close and submit each call onDialogClosed
	 * to pair with it.
	 */
	public SendDialog() {
		DialogTracker.onDialogOpened();
		UiLayout.applyWindowIcon(this);
		initComponents();
	}

	private void initComponents() {
		sendButton = new JButton();
		cancelButton = new JButton();
		scrollPane = new JScrollPane();
		textPane = new JTextPane();
		textLabel = new JLabel();

		// DO_NOTHING_ON_CLOSE stops Swing from disposing the window by itself, so the listener
		// below sends the close box through close and keeps the tracker call.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				close(null); // as Cancel
			}
		});
		// The button and label texts come from LocalizedStrings, using the keys at indexes 0
		// (Send), 2 (Cancel) and 1 (label) of the lookup table.
		sendButton.setText(LocalizedStrings.lookup(encodedStrings[0]));
		sendButton.addActionListener(new SendButtonListener(this));

		cancelButton.setText(LocalizedStrings.lookup(encodedStrings[2]));
		cancelButton.addActionListener(new SendCancelListener(this));

		scrollPane.setViewportView(textPane);

		textLabel.setLabelFor(textPane);
		textLabel.setText(LocalizedStrings.lookup(encodedStrings[1]));

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the pane and the label stretch from a 664-pixel preferred width up to
		// Short.MAX_VALUE, and the buttons sit right-aligned with an 18-pixel gap between them.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																scrollPane,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																664,
																Short.MAX_VALUE)
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																layout
																		.createSequentialGroup()
																		.add(
																				sendButton)
																		.add(
																				18,
																				18,
																				18)
																		.add(
																				cancelButton))
														.add(
																textLabel,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																664,
																Short.MAX_VALUE))
										.addContainerGap()));
		// Vertically, only the label can grow (preferred 26); the pane stays at its 219-pixel
		// preferred height, followed by an 18-pixel gap and the buttons on a shared baseline.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												textLabel,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												26, Short.MAX_VALUE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												scrollPane,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												219,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(18, 18, 18)
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(cancelButton)
														.add(sendButton))
										.addContainerGap()));
		// Sizes the window to the preferred sizes set above.
		pack();
	}

	private void submit(ActionEvent evt) {
		DialogTracker.onDialogClosed();
		MailReporter.sendReport(textPane.getText());
	}

	/**
	 * The event argument is not read, which is why the close box can pass null.
	 */
	private void close(ActionEvent evt) {
		DialogTracker.onDialogClosed();
		this.dispose();
	}

	private static final String[] encodedStrings;
	static {
		String[] decoded = new String[3];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		encodedStrings = decoded;
	}

	// XORs each character with a key that cycles over five values
	private static String decode(String encoded) {
		char[] letters = encoded.toCharArray();
		int position = 0;
		if (letters.length > 0) do {
			int key;
			// Position 5 wraps back to key 36, since 5 % 5 = 0.
			switch (position % 5) {
			case 0:
				key = 36;
				break;
			case 1:
				key = 69;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 7;
				break;
			}
			letters[position] = (char) (letters[position] ^ key);
			position++;
		} while (position < letters.length);
		return new String(letters).intern();
	}

	/**
	 * Package-level entry points that let other classes in the package call the private close and
	 * submit handlers.
	 */
	static void forwardClose(SendDialog dialog, ActionEvent event) {
		dialog.close(event);
	}

	static void forwardSubmit(SendDialog dialog, ActionEvent event) {
		dialog.submit(event);
	}

}
