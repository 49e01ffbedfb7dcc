/*
 * A mouse listener that ends a scrollbar drag on the first mouse release. It resets the
 * scrollbar's drag state, then removes both the given motion listener and itself. After that it
 * gets no more events.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class DragEndListener extends MouseAdapter {

    private final MouseMotionListener _dragListener;

    final ScrollBar scrollBar;
    
    DragEndListener(ScrollBar target, MouseMotionListener dl) {
        scrollBar = target;
        _dragListener = dl;
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        ScrollBar.setDragState(scrollBar, DragState.None);
        scrollBar.removeMouseMotionListener(_dragListener);
        // The listener removes itself, so each drag needs a new instance registered on the
        // scrollbar.
        scrollBar.removeMouseListener(this);
    }

}
