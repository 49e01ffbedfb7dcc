/*
 * Opens activated hyperlinks from a StatusPanel in the system browser through Desktop. A failure
 * to parse or open the link is logged to ErrorLog instead of being thrown.
 */
package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkOpener implements HyperlinkListener {

    final StatusPanel panel;
    
    HyperlinkOpener(StatusPanel target) {
        panel = target;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent evt) {
        // Hover enter and exit events also arrive here; only a click, which arrives as ACTIVATED,
        // opens the link.
        if(HyperlinkEvent.EventType.ACTIVATED != evt.getEventType()){
            return;
        }
        try{
            // The URL is converted to a URI through its string form because Desktop.browse takes a
            // URI.
            Desktop.getDesktop().browse(new URI(evt.getURL().toString()));
        } catch (IOException ioe){
            ErrorLog.error(ioe);
        } catch (URISyntaxException use){
            ErrorLog.error(use);
        }
    }

}
