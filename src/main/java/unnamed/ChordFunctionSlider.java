package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

/**
 * <p>
 * Slider widget that is dragged vertically to select a different chord
 * function level.
 * </p>
 */
@SuppressWarnings("serial")
public class ChordFunctionSlider extends OverlayImageButton implements MouseMotionListener {

    /* Maps chord function levels to vertical positions. */
    private MarkerLayer scale;

    /* Current chord function level displayed by this slider. */
    private ChordLevel current;

    /* Current chord function level when mouse was pressed. */
    private ChordLevel pressed;

    /* The position of the center of this component relative to its parent. */
    private Point2D position;

    /**
     * <p>
     * Class constructor.
     * </p>
     * @param scale Maps chord function levels to vertical positions.
     */
    public ChordFunctionSlider(MarkerLayer scale) {

        super(scale.getHost(), UiLayout.uiImage46,
                               UiLayout.uiImage47,
                               UiLayout.uiImage48, "");

        this.scale = scale;

        this.current = getContext().getChordLevel();
        this.position = new Point2D.Float();

        this.addMouseMotionListener(this);
    }

    /** {@inheritDoc} */
    @Override
    public void refresh() {
        current = getContext().getChordLevel(); startTimer();
    }

    /** Change the cursor to Hand over this component. */
    @Override
    public void mouseEntered(MouseEvent event) {
        super.mouseEntered(event);
        this.setCursor(UiLayout.customCursorF);
    }

    /** Restore the default cursor when the mouse leaves this component. */
    @Override
    public void mouseExited(MouseEvent event) {
        super.mouseExited(event);
        this.setCursor(UiLayout.defaultCursor);
    }

    /** {@inheritDoc} */
    @Override
    public void mouseMoved(MouseEvent event) {}

    /** {@inheritDoc} */
    @Override
    public void mouseDragged(MouseEvent event) {
        updateFunction((int)toParentCoords(event.getPoint()).getY());
        applyDragOffset((int)toParentCoords(event.getPoint()).getY());
    }

    /** {@inheritDoc} */
    @Override
    public void mouseClicked(MouseEvent event) {}

    /** Store the function level at the time the mouse was pressed. */
    @Override
    public void mousePressed(MouseEvent event) {
        pressed = current;
    }

    /** Update editor when the position changes the function. */
    @Override
    public void mouseReleased (MouseEvent event) {
        if (current != pressed) {
            Scheduler.shutdown(); AppContext.getHandler().changeChordType
            (getContext().getIndex(), current, true);
        }
    }

    /** Update internal function based on relative position. */
    private boolean updateFunction(int y) {

        final ChordLevel level = functionAt(y);

        if (!level.equals(current)) {
            current = level; return true;
        }
        else return false;
    }

    /** Returns the function of this slider at given position. */
    private ChordLevel functionAt(int y) {

        final int tonikaDist = Math.abs(y - scale.positionOf(ChordLevel.TONIKA));
        final int subdoDist  = Math.abs(y - scale.positionOf(ChordLevel.SUBDOMINANTE));
        final int domDist    = Math.abs(y - scale.positionOf(ChordLevel.DOMINANTE));
        final int minimum    = Math.min(tonikaDist, Math.min(subdoDist, domDist));

        if (minimum == subdoDist)
            return ChordLevel.SUBDOMINANTE; else
        if (minimum == domDist)
            return ChordLevel.DOMINANTE; else
            return ChordLevel.TONIKA;
    }

    /** Set the new y position of this component. */
    private void setPositionY(int y) {

        position.setLocation(position.getX(), y);

        this.setBounds((int)position.getX() - this.getWidth()  / 2,
                       (int)position.getY() - this.getHeight() / 2,
                                                this.getWidth(),
                                               this.getHeight()
        );
    }

    /** Move this slider towards the neighbouring function while dragging. */
    private void applyDragOffset(int y) {

        ChordLevel next = null;

        if (scale.positionOf(current) - y > 0) next = nextFunction();
        else if (scale.positionOf(current) - y < 0)
            next = previousFunction();
        else next = current;

        final int distance    = scale.positionOf(current) - scale.positionOf(next);
        final double exponent = 4.0;
        final double half     = (distance / 2);
        final double factor   = 1.0 * (scale.positionOf(current) - y) / half;

        setPositionY(scale.positionOf(current) -
                 (int)Math.round(Math.pow(factor, exponent) * half)
        );
    }

    /** Return a previous chord function level based on current value. */
    private ChordLevel previousFunction() {

        switch (current) {
            case DOMINANTE:

                return ChordLevel.SUBDOMINANTE;

            default: return ChordLevel.TONIKA;
        }
    }

    /** Return a next chord function level based on current value. */
    private ChordLevel nextFunction() {

        switch (current) {
            case TONIKA:

                return ChordLevel.SUBDOMINANTE;

            default: return ChordLevel.DOMINANTE;
        }
    }

    /** Smooth animation for when the position changes. */
    private void startTimer() {
        new Timer(10, new SlideAnimator(this)).start();
    }

    /** Convert the current coordinates to the parent coordinate system. */
    private Point toParentCoords(Point point) {
        final int x = this.getX() + this.getOwner().getX() + point.x;
        final int y = this.getY() + this.getOwner().getY() + point.y;

        return new Point(x, y);
    }

    /* Recalculates the position from the owner's width
     * and the current function level. */
    public void updatePosition() {

        position.setLocation(getOwner().getWidth() / 2,
                             scale.positionOf(current)
        );

        this.setBounds((int)position.getX() - this.getWidth()  / 2,
                       (int)position.getY() - this.getHeight() / 2,
                                                 this.getWidth(),
                                                this.getHeight()
        );
    }
}
