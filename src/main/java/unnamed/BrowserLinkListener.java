/*
 * Opens an activated hyperlink in the desktop's default browser, logging I/O or URI syntax
 * failures instead of throwing them.
 */
package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class BrowserLinkListener implements HyperlinkListener {
	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Hover enter and exit events return here, so only a click opens the link.
		if (HyperlinkEvent.EventType.ACTIVATED != e.getEventType()) return;

		try {
			Desktop.getDesktop().browse(new URI(e.getURL().toString()));
		} catch (IOException e1) {
			ErrorLog.error(e1);
		} catch (URISyntaxException e2) {
			ErrorLog.error(e2);
		}
	}
}
