/*
 * Shows a licence-agreement panel inside an option dialog and handles its buttons. Pressing the
 * panel's accept button stores an acceptance value in the shared settings store under a key built
 * from this class's name, then hides and disposes the parent dialog. In inverse mode it then asks
 * a yes/no question and stores and tracks the answer. A button whose name matches a table entry
 * opens a localized address in the desktop browser. The static isAccepted reads the same key back,
 * and setTarget must run before any accept click.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ActionButtonPanel implements ActionComponent {
	
	private final AgreementPanel panel;
	private final boolean inverse;
	/**
	 * Set only by setTarget, so it stays null until the owning dialog registers itself.
	 */
	private OptionDialog dialog; //Parent
	private final MainWindow frame;
	
	public ActionButtonPanel(MainWindow frame, boolean inverse) {
		this.panel = new AgreementPanel(this);
		this.inverse = inverse;
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent action) {

		// Read once per event, so a change to the flag mid-event has no effect until the next
		// click.
		boolean passThrough = OptionDialog.passThrough;

		if (action.getSource() instanceof JButton) {
			
			JButton button = (JButton)action.getSource();
			
			if (button == AgreementPanel.getAcceptButton(panel)) {

				SettingsStore settings = SettingsStore.getInstance();
				settings.setValue(acceptanceKey(), strings[2]);
				
				dialog.setVisible(false);
				dialog.dispose();
				
				// Outside inverse mode, handling of the accept button ends once the dialog is
				// closed.
				if (!inverse) return;
				
				//Ask the user for confirmation
				int yesno = JOptionPane.showConfirmDialog (frame, LocalizedStrings.lookup(strings[3]), LocalizedStrings.lookup(strings[8]), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				// The first table value is stored only when the user chose Yes and pass-through is
				// off. No, closing the prompt, or pass-through all store the same value that marks
				// acceptance.
				String dialogType = yesno == JOptionPane.YES_OPTION && !passThrough ? strings[1] : strings[2];
				settings.setValue(strings[5], dialogType);
				
				Tracker.instance.track(strings[7], strings[5], dialogType, JOptionPane.class);

				// With pass-through on, control falls into the name check below, so the accept
				// button can also open the browser.
				if (!passThrough) return;

			}
			
			if (button.getName().equals(strings[4])) {
				
				try {
					// Failures are only logged: a malformed address or a failed browser launch
					// leaves the panel as it was.
					Desktop.getDesktop().browse(new URI(LocalizedStrings.lookup(strings[0])));
				} catch (URISyntaxException uriEx) {

					ErrorLog.error(uriEx);

				} catch (IOException ioEx) {
					
					ErrorLog.error(ioEx);
					
				}
				
			}
			
		}

	}
	
	@Override
	public JComponent initLayout() {
		return panel;
	}
	
	@Override
	public void setTarget(OptionDialog parent) {
		dialog = parent;
	}

	/** Whether the licence agreement has been accepted (its accept button stores that). */
	static boolean isAccepted() {
		// True only when the stored value equals the one the accept handler writes under this same
		// key.
		return strings[2].equals(SettingsStore.getInstance().getValue(acceptanceKey()));
	}

	// The class name keeps the acceptance apart from the other settings whose hidden names are all empty.
	private static String acceptanceKey() {
		return ActionButtonPanel.class.getName() + strings[6];
	}

	@Override
	public void refresh() {
		//Not required
	}

	private static final String[] strings;

	static {
		// Fills all ten table entries in turn, each by XOR-ing its characters with a key that
		// repeats every five positions, and stops after index 9.
		String[] values = new String[10];
		
		String value = "";
		int index = 0;

		while (true) {

			char[] array = value.toCharArray();
			int length = array.length;
			int counter = 0;

			if (length > 0) do {

				char currentChar = array[counter];
				int secretKey;

				switch (counter % 5) {
				case 0:
					secretKey = 88;
					break;
				case 1:
					secretKey = 54;
					break;
				case 2:
					secretKey = 101;
					break;
				case 3:
					secretKey = 79;
					break;
				default:
					secretKey = 125;
					break;
				}

				array[counter] = (char) (currentChar ^ secretKey);
				counter++;

			} while (counter < length);

			values[index] = new String(array).intern();

			if (index == 9)
				break;

			index++;
			value = "";

		}

		strings = values;
	}
}
