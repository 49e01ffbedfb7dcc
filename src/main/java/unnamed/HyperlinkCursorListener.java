/*
 * Handles hyperlink events for an AgreementPanel's editor pane. Activating a link passes its URL
 * to SwingUtil.browseUri with the panel as owner. Entering and leaving a link switch the pane's
 * cursor between the hand cursor and the default cursor.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkCursorListener implements HyperlinkListener {

  final AgreementPanel owner;

  HyperlinkCursorListener (AgreementPanel owner) {
    this.owner = owner;
  }

  public void hyperlinkUpdate (HyperlinkEvent hle) {
    HyperlinkEvent.EventType type = hle.getEventType ();
    if (type == HyperlinkEvent.EventType.ACTIVATED) {
      SwingUtil.browseUri (hle.getURL ().toExternalForm (), owner);
    }
    else if (type == HyperlinkEvent.EventType.ENTERED) {
      AgreementPanel.getEditorPane (owner).setCursor (AgreementPanel
          .getHandCursor ());
    }
    else if (type == HyperlinkEvent.EventType.EXITED) {
      AgreementPanel.getEditorPane (owner).setCursor (AgreementPanel
          .getDefaultCursor ());
    }
  }
}
