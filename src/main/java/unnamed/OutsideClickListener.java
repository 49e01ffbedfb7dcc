package unnamed;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

class OutsideClickListener implements  AWTEventListener {
    final SearchTextField popup;

    OutsideClickListener(SearchTextField popup) {
        this.popup = popup;
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event instanceof MouseEvent && event.getID() == MouseEvent.MOUSE_CLICKED) {
            Point point = ((MouseEvent) event).getPoint();
            if (! popup.getBounds().contains(point)) SearchTextField.fireAction(
                    popup);
        }
    }
}
