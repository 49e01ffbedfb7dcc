/*
 * Opens a help file when the preferences window's help control is clicked. The selected tab picks
 * one of three localized file names, which is appended to Constants.appDir and opened through
 * DesktopOpener.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HelpFileListener extends MouseAdapter {

	final PreferencesWindow dialog;
	/**
	 * Three lookup keys: slot 0 for tab 1, slot 1 for tab 2, slot 2 for every other tab.
	 */
	private static final String[] strings;
	// decodes the XOR-encoded string table
	static {
		String[] parts = new String[3];
		String[] partsRef = parts;
		int index = 0;
		String encoded = "";
		// Steers which slot each pass of the outer loop fills: -1 fills slot 0, 0 fills slot 1,
		// and 1 fills slot 2 and ends the loop.
		int state = -1;
carriers:	while (true) {
			int previousState = state;
			char[] chars = encoded.toCharArray();
			int len = chars.length;
			int pos = 0;
			char[] buf = chars;
			boolean needsDecode = len != 1;
			while (true) {
				if (!needsDecode) {
					int k = pos;
					while (true) {
						char ch = buf[k];
						// The key is chosen by the character's position modulo 5.
						int key = switch (pos % 5) {
								case 0 -> 40;
								case 1 -> 4;
								case 2 -> 8;
								case 3 -> 76;
								default -> 83;
						};
						buf[k] = (char) (ch ^ key);
						pos++;
						if (len == 0) {
							k = len;
						} else {
							break ;
						}
					}
					needsDecode = true;
				} else {
					if (len <= pos) {
						String str = new String(buf).intern();
						int k = len;
						switch (previousState) {
							case 0 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 2;
								encoded = "";
								state = 1;
								continue carriers;
							}
							case 1 -> {
								partsRef[index] = str;
								break carriers;
							}
							default -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 1;
								encoded = "";
								state = 0;
								continue carriers;
							}
						}
					}
					needsDecode = false;
				}
			}
		}
		strings = parts;
	}

	HelpFileListener(PreferencesWindow dialog) {
		this.dialog = dialog;
	}
	@Override
	public void mouseClicked(MouseEvent e) {

			// With no tab selected, getSelectedIndex returns -1, which falls to the third file,
			// like tab 0 or tab 3.
			int selected = PreferencesWindow.getTabs(dialog).getSelectedIndex();
			String file = "";
			if (selected == 1 || selected == 2) {
				file = selected == 1 ? LocalizedStrings.lookup(strings[0]) : LocalizedStrings.lookup(strings[1]);
			} else {
				file = LocalizedStrings.lookup(strings[2]);
			}
			DesktopOpener.openFile(new StringBuilder(Constants.appDir).append(file).toString());
	}
}
