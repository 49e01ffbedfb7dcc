/*
 * On mouse release, recolors the label, records a tracking call, then opens the desktop mail
 * client with a URI built from a localized template, a URL-encoded address and a language code.
 * Any failure while building or opening the URI is logged and the click otherwise does nothing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Formatter;

import javax.swing.JLabel;

class MailLinkListener extends MouseAdapter {
	private final JLabel label;
	/**
	 * Seven-entry table read by mouseReleased for the tracking arguments, the address, the
	 * encoding charset, the template key and the default language.
	 */
	private static final String[] strings;
	
	static {
		String[] s = new String[7];
		for (int i = 0; i < s.length; i++) {
			s[i] = "".intern();
		}
		strings = s;
	}
	
	MailLinkListener(JLabel label) {
		super();
		this.label = label;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		label.setForeground(new Color(102, 0, 153));
		Tracker.instance.track(strings[5], strings[2], null,
				strings[6]);
		try {
			StringBuilder sb = new StringBuilder();
			Formatter formatter = new Formatter(sb);
			String addressEnc = URLEncoder.encode(strings[3], strings[1]);
			String lang;
			
			// With the default-language flag on, the table's language is used unless preferences
			// hold one; otherwise preferences always decide.
			if (Constants.useDefaultLanguage) {
				lang = strings[0];
				if (Preferences2.languageSet) {
					lang = Preferences2.getLanguage();
				}
			}
			else {
				lang = Preferences2.getLanguage();
			}
			
			// The template takes the encoded address twice, then the language.
			formatter.format(LocalizedStrings.lookup(strings[4]), 
					addressEnc, addressEnc, lang);
			Desktop.getDesktop().mail(new URI(sb.toString()));
			formatter.close();
		}
		catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
