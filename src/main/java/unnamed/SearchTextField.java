/*
 * Text field backed by a DigitsOnlyDocument that, while focused and editable, suspends the main
 * window's shortcuts and watches all mouse events through an outside-click listener. Focus loss
 * restores shortcuts and unregisters that listener, and fireAction lets other classes trigger its
 * action listeners.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class SearchTextField extends JTextField implements FocusListener {
  
  private AWTEventListener awtListener;

  public SearchTextField() {
    super();
    initialize();
  }

  public SearchTextField(int value) {
    super(value);
    initialize();
  }
  
  private void initialize() {
    addFocusListener(this);
    awtListener = null;
  }

  protected Document createDefaultModel() {
    return new DigitsOnlyDocument();
  }
    
  public void focusGained(FocusEvent event) {
    if (isEditable()) {
      MainWindow.disableShortcuts();
      long mask = AWTEvent.MOUSE_EVENT_MASK;
      awtListener = new OutsideClickListener(this);
      Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, mask);
    }
  } 
  
  public void focusLost(FocusEvent event) {
    MainWindow.enableShortcuts();
    if (awtListener != null) {
      Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
      // Clearing the reference keeps a later focus loss from removing the listener twice.
      awtListener = null;
    }
  } 
  
  static void fireAction(SearchTextField field) {
    field.fireActionPerformed();
  }
  
} // SearchTextField
