/*
 * Zooms a ScrollBar's model by vertical dragging while keeping the centre of the visible range
 * fixed. Each pixel of drag changes the visible ratio by 0.01 times direction, clamped to between
 * 0.00001 and 1. For example, ratio 0.4 with 5 pixels and direction 1 becomes 0.45. Zoom is then
 * set to height divided by viewHeight times that ratio, and the view is re-centred on the anchor.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ZoomDragListener extends MouseMotionAdapter {
    Point lastPoint;
    double anchor;

    ZoomDragListener(ScrollBar owner, int startX, int startY, int direction) {
        this.owner = owner;
        this.direction = direction;
        lastPoint = new Point(startX, startY);
        anchor = owner.getPosition() + ScrollBar.visibleRatioOf(owner) / 2;
    }

    public void mouseDragged(MouseEvent e) {
        int delta = e.getY() - lastPoint.y;
        if (delta != 0) {
            double dratio = delta * 0.01 * direction;
            double newDisplayRatio = Math.min(Math.max(0.00001, ScrollBar.visibleRatioOf(owner) + dratio), 1.0);
            ScrollBar.modelOf(owner).setZoom(ScrollBar.modelOf(owner).getHeight() / (ScrollBar.modelOf(owner).getViewHeight() * newDisplayRatio));
            owner.setPosition(anchor - ScrollBar.visibleRatioOf(owner) / 2);
            owner.repaint();
        }
        // The point is updated on every event, so each delta is measured from the previous drag
        // event rather than from the press.
        lastPoint = e.getPoint();
    }

    final ScrollBar owner;
    private final int direction;
}
