package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

public class DialogHelper {

	private static final String strings[] = descramble(new String[] {
			"#n\u00193\u0019qNc\u001e^k\\V\u000eAk2L", "#n\u00193\u0004PwSe\u0005Pj", "#n\u00193\u0007Qx",
			"Nq\u0000e\u0010Y<e`^Y\u0015me]\u0010\nNw", "_x^c\u0014", "\"_|_h" });

	/**
	 * Reverses the XOR scrambling of the string table.
	 */
	private static String[] descramble(String[] scrambled) {
		String[] result = new String[scrambled.length];
		for (int n = 0; n < scrambled.length; n++) {
			char[] chars = scrambled[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 62;
						break;
					case 1:
						mask = 122;
						break;
					case 2:
						mask = 77;
						break;
					case 3:
						mask = 96;
						break;
					default:
						mask = 119;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			result[n] = new String(chars).intern();
		}
		return result;
	}

	/**
	 * Shows a warning dialog unless the user chose not to see it again for the
	 * given key.
	 * 
	 * @param message
	 * @param title
	 * @param key
	 * @param addEOL
	 * @param window
	 */
	public static void showDialog(String message, String title, String key, int addEOL,
			Component window) {

		if (strings[5].equals(SettingsStore.getInstance().getValue(key))) {
			return;
		}

		JTextPane text = new JTextPane();
		text.setEditable(false);
		text.setPreferredSize(new Dimension(378, 200));
		text.putClientProperty(strings[4], true);
		text.setContentType(strings[0]);
		text.setText(new StringBuilder(strings[1]).append(
				message.replace("\n", strings[3])).toString());
		text.setBackground(new Color(238, 238, 238));
		text.addHyperlinkListener(new BrowserLinkListener());

		JCheckBox repeat = new JCheckBox(LocalizedStrings.lookup(strings[2]));

		Object[] messageArray = { text, repeat };

		JOptionPane optionPane = new LineLimitedOptionPane(addEOL);
		optionPane.setMessage(messageArray);
		optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);

		JDialog dialog = optionPane.createDialog(window, title);
		dialog.show();

		SettingsStore settings = SettingsStore.getInstance();
		settings.setValue(key, Boolean.toString(!repeat.isSelected()));
	}

}
