package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;

/**
 * The overview's handle on the timeline's horizontal scroll bar: its range in pixels of the zoomed song, and
 * the mouse on the overview's thumb, which drags the timeline by the overview's scale.
 */
public class ScrollBarModel {
	private final JScrollBar slider;
	private int dragX = -1;
	private int dragValue;

	public ScrollBarModel(JScrollBar slider) {
		this.slider = slider;
	}

	public JScrollBar getSlider() {
		return slider;
	}

	public int getMaximum() {
		return slider.getMaximum();
	}

	public void setValue(int value) {
		slider.setValue(value);
	}

	/** Press on the overview starts a drag of the view, release (or leaving) ends it. */
	public void relayMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() > 20) {
			dragX = e.getX();
			dragValue = slider.getValue();
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			dragX = -1;
		}
	}

	public void relayMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && dragX >= 0 && e.getComponent().getWidth() > 0) {
			long delta = (long) (e.getX() - dragX) * slider.getMaximum() / e.getComponent().getWidth();
			slider.setValue(dragValue + (int) delta);
		}
	}
}
