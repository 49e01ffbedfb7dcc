/*
 * Treats a mouse click anywhere outside the given SearchTextField as an action on it, calling
 * SearchTextField.fireAction.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class OutsideClickListener implements  AWTEventListener {
    final SearchTextField popup;

    OutsideClickListener(SearchTextField popup) {
        this.popup = popup;
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event instanceof MouseEvent && event.getID() == MouseEvent.MOUSE_CLICKED) {
            // Converts the click from its source component's coordinates into the field's own,
            // which contains expects.
            Point point = SwingUtilities.convertPoint(((MouseEvent) event).getComponent(), ((MouseEvent) event).getPoint(), popup);
            if (! popup.contains(point)) SearchTextField.fireAction(
                    popup);
        }
    }
}
