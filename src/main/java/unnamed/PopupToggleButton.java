package unnamed;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

@SuppressWarnings("serial")
public class PopupToggleButton extends JToggleButton implements PopupMenuListener{

  /**
   * Create a new button.
   * @param menu the menu to show when the button is clicked
   * @param theData the data associated with the button
   */
  public PopupToggleButton(ChoicePopupMenu menu, MenuButtonBar theData) {
    popupMenu = menu;
    item = theData;
    changeSupport = new PropertyChangeSupport(this);
    setFocusable(false);
    setVisible(true);
    menu.attachButton(this);
    menu.addPopupMenuListener(this);
  }

  /**
   * Create a new popup toggle button.
   * @param theMenu the menu to show when the button is shown
   * @param theItem the data associated with the button
   * @param icon the icon for this button
   * @param selIcon the icon for this button when it's selected
   */
  public PopupToggleButton(ChoicePopupMenu theMenu, MenuButtonBar theItem,
      ImageIcon icon, ImageIcon selIcon) {
    this(theMenu, theItem);
    // Show only the icons, without the usual button decoration
    setBorderPainted(false);
    setOpaque(true);
    setContentAreaFilled(false);
    setIcon(icon);
    setSelectedIcon(selIcon);
  }

  @Override
protected void processMouseEvent(MouseEvent e) {
    switch (e.getID()) {
    case(MouseEvent.MOUSE_ENTERED):
      setHighlighted(true);
      break;
    case(MouseEvent.MOUSE_EXITED):
      setHighlighted(false);
      break;
    case(MouseEvent.MOUSE_PRESSED):
      // Don't immediately re-show it when clicking it
      long now = System.currentTimeMillis();
      if (now - lastHiddenTime <= 20)
        break;
      setPopupVisible(true);
      break;
    // Clicks and releases are ignored
    case(MouseEvent.MOUSE_CLICKED):
      break;
    case(MouseEvent.MOUSE_RELEASED):
      break;
    default:
      super.processMouseEvent(e);
    }
  }

  /**
   * @param isHighlighted if <code>true</code> change the button appearance
   * to indicate it's being highlighted, otherwise change it back to the
   * normal appearance
   */
  public void setHighlighted(boolean isHighlighted) {
    boolean wasHighlighted = highlighted;
    highlighted = isHighlighted;
    changeSupport.firePropertyChange(stringTable[1], wasHighlighted,
        highlighted);
  }

public void setPopupVisible(boolean b) {
    boolean wasPopupShown = popupShown;
    popupShown = b;
    if (b) {
      popupMenu.show(PopupToggleButton.this, 0, 19);
    } else
      lastHiddenTime = System.currentTimeMillis();
    changeSupport.firePropertyChange(stringTable[0], wasPopupShown, b);
  }

  @Override
public void addPropertyChangeListener(String p, PropertyChangeListener l) {
    if (p.equals(stringTable[0])) {
      changeSupport.addPropertyChangeListener(l);
    } else
      super.addPropertyChangeListener(l);
  }

  @Override
public void removePropertyChangeListener(String p,
      PropertyChangeListener l) {
    if (p.equals(stringTable[0])) {
      changeSupport.removePropertyChangeListener(l);
    } else
      super.removePropertyChangeListener(l);
  }

  /* ** Implementation: PopupMenuListener ** */

  public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent) {
  }


  public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
    setPopupVisible(false);
  }


  public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
    if (this.getItem() != null)
      getItem().cancel();
    setPopupVisible(false);
  }

  /** Closes this button's menu. */
  void release() {
    popupMenu.setVisible(false);
    setPopupVisible(false);
  }

  /**
   * @return the data associated with this button
   */
  public MenuButtonBar getItem() {
    return item;
  }

  /**
   * @return the popup menu associated with this button
   */
  public ChoicePopupMenu getPopupMenu() {
    return popupMenu;
  }

  ChoicePopupMenu popupMenu;
  MenuButtonBar item;
  boolean popupShown = false;
  private PropertyChangeSupport changeSupport;
  private boolean highlighted = false;
  // When the popup was last hidden; presses right after that are ignored
  private long lastHiddenTime = 0;
  private static final String[] stringTable;
  
  static {
    String[] encoded = { "", "" };
    String[] stringTable0 = new String[encoded.length];
    for (int s = 0; s < encoded.length; s++) {
      char currentChar;
      char[] temp = encoded[s].toCharArray();
      for (int u = 0, n = temp.length; u < n; u++) {
        currentChar = temp[u];
        switch (u % 5) {
        case (0):
          currentChar ^= 69;
          break;
        case (1):
          currentChar ^= 9;
          break;
        case (2):
          currentChar ^= 127;
          break;
        case (3):
          currentChar ^= 60;
          break;
        default:
          currentChar ^= 101;
        }
        temp[u] = currentChar;
      }
      stringTable0[s] = new String(temp).intern();
    }
    stringTable = stringTable0;
  }

}
