/*
 * Reacts to hyperlink events from the panel's text pane. Activating a link opens its URL through
 * SwingUtil.browseUri, with the panel passed along. Entering and leaving a link swap the pane's
 * cursor between LinkPanel's shared hover and default cursors.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkHandler implements HyperlinkListener {

  HyperlinkHandler(LinkPanel panel) {
    this.panel = panel;
  }

  public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent e) {
    HyperlinkEvent.EventType type = e.getEventType();
    // Switch on the type of event.  Take some action
    if (type == HyperlinkEvent.EventType.ACTIVATED) {
      SwingUtil.browseUri(e.getURL().toExternalForm(), panel);
    } else if (type == HyperlinkEvent.EventType.ENTERED) {
      panel.textPane.setCursor(LinkPanel.hoverCursor);
    } else if (type == HyperlinkEvent.EventType.EXITED) {
      panel.textPane.setCursor(LinkPanel.defaultCursor);
    }
  }

  final LinkPanel panel;
}
