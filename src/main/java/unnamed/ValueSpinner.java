/*
 * Fixed-size Swing control that shows a whole number for a position and lets the user step it up
 * or down. Events from EventBus show or hide the field, toggle whether it is active, or move it to
 * a new position. updateDisplay stores that position in value and shows the rounded number that
 * the app's value map gives for it. setValue later writes a number back at that same position.
 * Holding the mouse on the right edge starts a repeating timer whose ValueUpdater steps the number
 * until the button is released.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class ValueSpinner extends JComponent implements FrameListener, SessionListener, StatusListener, MouseListener {
  /**
   * Non-null only while a press on the right edge is repeating; mouseReleased clears it.
   */
  Timer dragTimer = null;
  /**
   * A position in the value map, not the displayed number; setValue writes to this position.
   */
  int value = 0;
  SearchTextField textField;
  private boolean active;
  private JLabel label;

  private static final String unitText;

  static {
    final char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final int k = i % 5;
      chars[i] ^= (k != 0 ? k != 1 ? k != 2 ? k != 3 ? '/' : '-' : '5' : '\n' : 's');
    }
    unitText = new String(chars).intern();
  }

  // Constructor
  public ValueSpinner() {
    super();

    // The same size is used as minimum, maximum and preferred size so layouts cannot resize the
    // control.
    final Dimension dimSize = new Dimension(72, 36);

    setMinimumSize(dimSize);
    setMaximumSize(dimSize);
    setPreferredSize(dimSize);
    setSize(dimSize.width, dimSize.height);

    // text field
    textField = new SearchTextField(3);
    // For 72x36 this gives a 47x32 field, leaving 25 pixels on the right for the unit label and
    // the step area.
    textField.setSize(dimSize.width - 25, dimSize.height - 4);
    textField.setOpaque(false);
    textField.setFont(UiLayout.fontHeadline);
    textField.setForeground(UiLayout.colorWhiteShade);
    textField.setCaretColor(UiLayout.colorWhiteShade);
    textField.setBorder(BorderFactory.createEmptyBorder());
    textField.setHorizontalAlignment(SwingConstants.RIGHT);
    textField.setLocation(0, 3);
    // Stays hidden until an onValue event of type 0 shows it.
    textField.setVisible(false);
    textField.addActionListener(new ValueFieldListener(this));
    add(textField);

    // unit label right of the text field
    label = new JLabel(unitText);
    label.setFont(UiLayout.fontPlain9Alt);
    label.setForeground(UiLayout.colorWhiteShade);
    // Fills the rest of the width: 72 - 47 - 2 = 23 pixels, starting at x 49.
    label.setSize(dimSize.width - textField.getWidth() - 2, 10);
    label.setLocation(textField.getWidth() + 2, 17);
    add(label);

    // Starts read-only and gray until an onStatus event of type 2 or 3 activates it.
    setActive(false);
    addMouseListener(this);

    EventBus.addFrameListener(this);
    EventBus.addStatusListener(this);
    EventBus.addSessionListener(this);
  }

  // SETTER/GETTER

  protected void setValue(int newValue) {

    // Value clip: always keep value within range of 40 - 240
    newValue = Math.min(Math.max(newValue, 40), 240);

    // Example: 300 is clipped to 240 and stored at the position last set by updateDisplay.
    AppContext.getInstance().getValueMap().setValueAt(value, newValue);
    textField.setText(String.valueOf(newValue));
    repaint();
  }

  // PAINTING

  @Override
  protected void paintComponent(Graphics g) {
    // Two-pixel end caps with a stretched middle image, so a change of width only stretches the
    // middle.
    g.drawImage(UiLayout.ui65, 0,               0, 2, getHeight(), this);
    g.drawImage(UiLayout.ui66,
            2,               0,
            getWidth() - 4, getHeight(), this);
    g.drawImage(UiLayout.ui67, getWidth() - 2,  0, 2, getHeight(), this);
  }

  @Override
  public void onValue(final TypedElement notificationType) {
    // Type 3 hides the field; type 0 shows it and jumps to position 0; other types are ignored.
    if (notificationType.getType() == 3) {
      textField.setVisible(false);
      repaint();
    } else if (notificationType.getType() == 0) {
      textField.setVisible(true);
      updateDisplay(0);
    }
  }

  @Override
  public void onStatus(final Bucket instance) {
    // Type 0 moves to the bucket's start; type 1 deactivates; types 2 and 3 activate; other types
    // are ignored.
    if (instance.getType() == 0) {
      updateDisplay(instance.getStart());
    } else if (instance.getType() == 1) {
      setActive(false);
    } else if ((instance.getType() == 2)
             || (instance.getType() == 3)) {
      setActive(true);
    }
  }

  @Override
  public void onValue(final StatusText notification) {
    // updateDisplay reads the value map, so nothing happens until one exists.
    if (AppContext.getInstance().getValueMap() == null) {
      return;
    }

    // Only type 6 is handled; its value must be a Double, or the cast throws.
    if (notification.getType() == 6) {
      updateDisplay(
              AppContext.getInstance().getValueMap().toPosition(
                      ((Double)notification.getValue()).doubleValue()));
    }
  }

  // Updates the displayed value for the given position
  private void updateDisplay(int xPos) {
    value = xPos;

    // The map's value is rounded to a whole number, e.g. 119.6 shows as "120".
    final String str = Integer.toString((int) Math.round(AppContext.getInstance().getValueMap().valueAt(value)));

    try {
      // Skips setText and repaint when the text already matches, ignoring case.
      if (!str.equalsIgnoreCase(textField.getText())) {
        textField.setText(str);
        repaint();
      }
    } catch (final RuntimeException e) { 
      throw e;
    }
  }  

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {

    try {
      this.active = active;

      // update appearance to reflect active state
      try {
        // If the field already has focus, a focus event is replayed and the caret shown so editing
        // can resume at once.
        if (active) {
          textField.setEditable(true);
          if (textField.hasFocus()) {
            textField.focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
            textField.getCaret().setVisible(true);
          }
          textField.setForeground(UiLayout.colorWhiteShade);
          label.setForeground(UiLayout.colorWhiteShade);
          repaint();
        } else {
          textField.setEditable(false);
          textField.setForeground(UiLayout.colorGray141);
          label.setForeground(UiLayout.colorGray141);
          repaint();
        }
      } catch (final RuntimeException e) {
        throw e;
      }
    } catch (final RuntimeException ex) {
      throw ex;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // MOUSE LISTENER
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public void mouseClicked(MouseEvent e) {
    // NOOP

  }

  @Override
  public void mousePressed(MouseEvent e) {

    try {
      // Presses are ignored while inactive, so a read-only control never steps.
      if (!isActive()) {
        return;
      }

      // click on the right edge: upper half counts up, lower half counts down
      if (e.getPoint().x > getWidth() - 10) {
        // check for currently running dragTimer
        if (dragTimer == null) {
          // Only the rightmost 10 pixels react. With height 36 the split is at y 17, so y 18 or
          // lower steps by -1 and y 17 or higher steps by +1.
          int orientation = (e.getPoint().y > ((getHeight() / 2) - 1)) ? -1 : 1;
          dragTimer = new Timer(250, new ValueUpdater(this, orientation));
          // No initial delay: the first step comes at once, then one every 250 ms while the button
          // is held.
          dragTimer.setInitialDelay(0);
          dragTimer.start();
        }
      }
    } catch (final RuntimeException e1) {
      throw e1;
    }
  }

  @Override
  public void mouseReleased(MouseEvent e) {

    try {
      // Clearing the timer lets the next press on the edge start a new one.
      if (dragTimer != null) {
        dragTimer.stop();
        dragTimer = null;
      }
    } catch (final RuntimeException ex) {
      throw ex;
    }

  }

  @Override
  public void mouseEntered(MouseEvent e) {
    // NOOP
  }

  @Override
  public void mouseExited(MouseEvent e) {
    // NOOP
  }

}
