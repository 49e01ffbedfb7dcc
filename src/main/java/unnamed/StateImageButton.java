/*
 * Image button drawn from a StateImages skin. It sizes itself to the skin, paints the skin's
 * current image, and moves the skin between Default, MouseOver and MousePressed as the mouse
 * enters, presses, releases and leaves, repainting after each change; a click itself does nothing
 * here.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class StateImageButton extends JComponent implements MouseListener {
	StateImages skin;

	public StateImageButton(StateImages skin) {
		this.skin = skin;
		this.skin.setState(ButtonState.Default);
		setDoubleBuffered(true);
		setOpaque(false);
		final int width = skin.width;
		final int height = skin.height;
		setSize(width, height);
		addMouseListener(this);
	}

	public StateImageButton(Image normal, Image hover, Image clicked) {
		this(new StateImages(normal, hover, clicked));
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(skin.getCurrentImage(), 0, 0, this);
	}

	// mouse listener methods

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		this.skin.setState(ButtonState.MousePressed);
		repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A release inside the button shows the hover image, and only when UiLayout.resetOnRelease
		// is set does it go on to Default, which is where a release outside the button always
		// ends.
		if (contains(e.getPoint())) {
			this.skin.setState(ButtonState.MouseOver);
			if (!UiLayout.resetOnRelease) {
				repaint();
				return;
			}
		}
		this.skin.setState(ButtonState.Default);
		repaint();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		this.skin.setState(ButtonState.MouseOver);
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		this.skin.setState(ButtonState.Default);
		repaint();
	}
}
