/*
 * Scrolls the target ScrollBar while the mouse is dragged, to the pointer's y minus the startY
 * given at construction: with startY 10 and y 150 it calls scrollToPixel(140).
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ScrollDragListener extends MouseMotionAdapter {
    
    final ScrollBar target;
    private final int startY;

    ScrollDragListener(final ScrollBar tgt, final int position) {
        super();
        target = tgt;
        startY = position;
    }

    @Override
    public void mouseDragged(final MouseEvent event) {
        final int current = event.getY();
        target.scrollToPixel(current - startY);
    }
}
