/*
 * Changes the panel's link label text on mouse press and release, and on release also dispatches a
 * command event with code 5 carrying the event's source. Both handlers format the same looked-up
 * text, through LinkPanel.pressedText and releasedText respectively.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LabelMouseHandler extends MouseAdapter {

  LabelMouseHandler(LinkPanel panel) {
    this.panel = panel;
  }

  public void mouseReleased(MouseEvent e) {
    panel.linkLabel.setText(LinkPanel.releasedText(LocalizedStrings
        .lookup(stringTable0)));
    // The label is updated before the command is dispatched, so listeners already see the released
    // text.
    EventBus.dispatchCommand(new CommandEvent(this,
        5, e.getSource()));
  }

  public void mousePressed(MouseEvent e) {
    panel.linkLabel.setText(LinkPanel.pressedText(LocalizedStrings
        .lookup(stringTable0)));
  }

  final LinkPanel panel;
  private static final String stringTable0;

  static {
    // Builds the lookup key by XORing each char with one of five keys chosen by its index mod 5.
    char currentChar;
    String string = "";
    char[] temp = string.toCharArray();
    for (int u = 0, n = temp.length; u < n; u++) {
      currentChar = temp[u];
      switch (u % 5) {
      case (0):
        currentChar ^= 62;
        break;
      case (1):
        currentChar ^= 87;
        break;
      case (2):
        currentChar ^= 62;
        break;
      case (3):
        currentChar ^= 104;
        break;
      default:
        currentChar ^= 78;
      }
      temp[u] = currentChar;
    }
    stringTable0 = new String(temp).intern();
  }

}
