/*
 * On mouse release, recolors the label, records a tracking event and opens in the desktop browser
 * the address looked up from a localized-string key; the four strings it uses are built once, when
 * the class loads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

class LinkClickHandler extends MouseAdapter {
	private final JLabel label;

	LinkClickHandler(JLabel label) {
		this.label = label;
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		label.setForeground(new Color(102, 0, 153));
		Tracker.instance.track(strings[3], strings[1], null, strings[0]);
		try {
			// Any failure, whether in the lookup, URI parsing or browsing, is only logged, and the
			// label keeps its new color.
			Desktop.getDesktop().browse(new URI(LocalizedStrings.lookup(strings[2])));
		} catch (Exception e1) {
			ErrorLog.error(e1);
		}
	}
	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			if (chars.length > 0) do {
				int key;
				switch (pos % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 93;
					break;
				}
				// Each char is XORed with one of five keys picked by its position modulo 5, so
				// position 7 uses the key of case 2.
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}
}
