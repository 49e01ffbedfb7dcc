/*
 * A thin handle that draws a bar with a centred grip and resizes its parent while dragged. It
 * registers itself for its own mouse and motion events and shows a south-resize cursor while the
 * pointer is over it.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class ResizeHandle extends JComponent implements MouseListener, MouseMotionListener {
	protected ResizeHandle(int size) {

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	protected void paintComponent(Graphics g) {

		// The bar is stretched across the full width but drawn only 3 high.
		g.drawImage(UiLayout.resizeBarImage, 0, 0, getWidth(), 3, this);
		// Centres the grip: with a width of 200 and a grip 20 wide, x = 100 - 10 = 90.
		int x = getWidth() / 2 - UiLayout.resizeGripImage.getWidth(this) / 2;
		g.drawImage(UiLayout.resizeGripImage, x, 0, this);
	}

	public void mouseDragged(MouseEvent e) {

		// e.getY() is relative to this handle, so adding getY() gives the pointer's position in
		// the parent, which becomes the parent's height. For example, with the handle at 300 and
		// the pointer 12 below its top, the height is 312. The width passed is this handle's own
		// width.
		getParent().setSize(getWidth(), getY() + e.getY());
	}

	public void mouseMoved(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

		setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
	}

	public void mouseExited(MouseEvent e) {

		// Restores the shared default cursor instead of whatever cursor was set before.
		setCursor(UiLayout.defaultCursor);
	}
}
