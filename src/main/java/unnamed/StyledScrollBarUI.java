/*
 * Swing scroll bar look that hides both arrow buttons and paints the track and thumb with images
 * from UiLayout instead of the default shapes. paintTrack draws the track images and then runs
 * paintScrollBarBackground on the current thumb bounds, which draws the thumb images and also
 * resets three hit-test rectangles: a left part, a middle part and a right part. The mouse
 * handlers test a point against those rectangles and record which part was pressed or hovered.
 * Callers read the result through getPressedPart and getHoveredPart. The rectangles are only
 * correct after at least one paint.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class StyledScrollBarUI extends BasicScrollBarUI implements MouseListener, MouseMotionListener {
	/**
	 * Hit-test rectangles for the left, middle and right parts of the thumb. They start empty, so
	 * contains is false for every point until the first paint sizes them.
	 */
	private Rectangle decreaseBounds = new Rectangle(0, 0, 0, 0);
	private Rectangle trackBounds;
	private Rectangle increaseBounds = new Rectangle(0, 0, 0, 0);

	/**
	 * Part codes used by both fields: 0 is the left part, 1 the middle, 2 the right, and -1 means
	 * no part. Both fields hold 0 until a mouse handler first writes them.
	 */
	private int pressedPart;
	private int hoveredPart;

	public StyledScrollBarUI(KineticScrollBar stylerScrollBar) {
	
		 this.trackBounds = new Rectangle(0, 0, 0, 0);
	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
	}

	/**
	 * Splits the given bounds into a 14-px left part, a 12-px right part and the rest as the
	 * middle, then draws three images over them. For bounds x=0, width=100: left covers 0–13, the
	 * middle starts at 14 and is 74 wide, and the right starts at 88. The stretched middle image
	 * starts at 13 and the right image at 87, so each overlaps its neighbour by one pixel.
	 */
	protected void paintScrollBarBackground(Graphics g, final JComponent c, final Rectangle bounds) {
		Graphics2D g2 = (Graphics2D) g;

		int x = bounds.x;
		int y = bounds.y;

		int width = bounds.width;
		int height = bounds.height;


		int buttonWidth = 12;
		decreaseBounds.setBounds(x, y, buttonWidth + 2, height);
		increaseBounds.setBounds(x + width - buttonWidth, y, buttonWidth, height);
		trackBounds.setBounds(x + buttonWidth + 2, y, width - buttonWidth * 2 - 2, height);
		g2.drawImage(UiLayout.refreshImage, x, y, c);
		g2.drawImage(UiLayout.saveImage, x + buttonWidth + 1, y, (width - buttonWidth * 2 - 2), UiLayout.saveImage.getHeight(c), c);
		g2.drawImage(UiLayout.openImage, (x + width) - buttonWidth - 1, y, c);

	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		Graphics2D g2 = (Graphics2D) g;

		int x = trackBounds.x;
		int y = trackBounds.y;
		int width = trackBounds.width;
		int height = trackBounds.height;


g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


		g2.drawImage(UiLayout.addImage, x, y, width, UiLayout.addImage.getHeight(c), c);
		g2.drawImage(UiLayout.deleteImage, x, y, c);

		g2.drawImage(UiLayout.editImage, (x + width) - (UiLayout.editImage.getWidth(c)), y, c);



		// paintThumb draws nothing, so the thumb is painted here from getThumbBounds(). Calling it
		// on every track paint also moves the hit-test rectangles to follow the thumb.
		paintScrollBarBackground(g, c, getThumbBounds());


	}


	/**
	 * A button whose preferred, minimum and maximum sizes are all 0×0. Layout therefore gives the
	 * arrow buttons no room, and the whole length goes to the track.
	 */
	protected JButton createZeroSizeButton() {
		JButton button = new JButton();
		Dimension zeroDim = new Dimension(0, 0);
		button.setPreferredSize(zeroDim);
		button.setMinimumSize(zeroDim);
		button.setMaximumSize(zeroDim);
		return button;
	}



	@Override
	protected JButton createDecreaseButton(int orientation) {
		return createZeroSizeButton();
	}

	@Override
	protected JButton createIncreaseButton(int orientation) {
		return createZeroSizeButton();
	}

	@Override
	protected void installComponents() {
		// BasicScrollBarUI.installUI runs installDefaults before installComponents, so these
		// values replace the look-and-feel defaults. They are set before super.installComponents,
		// which creates the zero-size arrow buttons. The thumb is always 17 px thick, at least 31
		// px long, and at most as long as the screen is wide.
		trackColor = UiLayout.colorDarkGray;
		trackHighlightColor = UiLayout.colorDarkGray;
		maximumThumbSize = new Dimension(UiLayout.screenBounds.width, 17);

		minimumThumbSize = new Dimension(31, 17);
		thumbDarkShadowColor = UiLayout.colorDarkGray;
		super.installComponents();
	}


	@Override
	public void mouseClicked(MouseEvent e) {


	}

	@Override
	public void mousePressed(MouseEvent e) {
		// When UiLayout.branchFlag is false, the first region that contains the point sets
		// pressedPart and the method returns. When the flag is true, every match is overwritten
		// and the method ends with -1. A point outside all three regions always gives -1.
		boolean flag = UiLayout.branchFlag;

		if (decreaseBounds.contains(e.getPoint())) {
			this.pressedPart = 0;
			if (!flag) {
				return;
			}
		}
		if (trackBounds.contains(e.getPoint())) {
			this.pressedPart = 1;
			if (!flag) {
				return;
			}
		}
		if (increaseBounds.contains(e.getPoint())) {
			this.pressedPart = 2;
			if (!flag) {
				return;
			}
		}
		this.pressedPart = -1;


	}

	@Override
	public void mouseReleased(MouseEvent e) {


	}

	@Override
	public void mouseEntered(MouseEvent e) {


	}

	@Override
	public void mouseExited(MouseEvent e) {


	}

	@Override
	public void mouseDragged(MouseEvent e) {


	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Uses the same region tests and the same branchFlag rule as mousePressed, but stores the
		// result in hoveredPart.
		boolean flag = UiLayout.branchFlag;

		if (decreaseBounds.contains(e.getPoint())) {
			this.hoveredPart = 0;
			if (!flag) {
				return;
			}
		}
		if (trackBounds.contains(e.getPoint())) {
			this.hoveredPart = 1;
			if (!flag) {
				return;
			}
		}
		if (increaseBounds.contains(e.getPoint())) {
			this.hoveredPart = 2;
			if (!flag) {
				return;
			}
		}
		this.hoveredPart = -1;
	}

	public int getPressedPart() {
		return pressedPart;
	}

	public int getHoveredPart() {
		return hoveredPart;
	}



}
