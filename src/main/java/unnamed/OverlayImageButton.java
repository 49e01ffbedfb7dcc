/*
 * Overlay button that paints one of three images by mouse state, scaled to its bounds, with its
 * label on top. The listener methods move the state and each repaints: enter and release inside go
 * to MouseOver, press to MousePressed, exit and release outside to Default. While
 * OverlayComponent.suppress is nonzero, painting and release fall back to the normal look.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class OverlayImageButton extends OverlayComponent implements MouseListener {
    private Image normalImage;
    private Image hoverImage;
    private Image pressedImage;
    private String label;
    private Font font;
    private ButtonState state;

    public OverlayImageButton(final TrackPane parent, final Image normalImage, final Image hoverImage, final Image pressedImage, final String label) {
        super(parent);
        this.normalImage = normalImage;
        this.hoverImage = hoverImage;
        this.pressedImage = pressedImage;
        this.label = label;
        this.state = ButtonState.Default;
        final int width;
        // The button takes the normal image's size, or 0 by 0 without one. Image.getWidth and
        // getHeight give -1 while the size is not yet known.
        int heightImage = width = ((normalImage != null) ? normalImage.getWidth(this) : 0);
        if (normalImage != null) {
            heightImage = normalImage.getHeight(this);
        }
        this.setBounds(0, 0, width, heightImage);
        this.addMouseListener(this);
        this.setDoubleBuffered(true);
        this.setFont(UiLayout.fontPlain11);
        this.setOpaque(false);
    }

    @Override
    protected void paintComponent(final Graphics g) {
		final int itw = OverlayComponent.suppress;
        super.paintComponent(g);
        Image img = null;
        // Hover and pressed states leave the block with their own image only when suppress is 0;
        // every other case falls through to the normal image.
        Label_0171: {
            switch (this.state) {
                case MouseOver: {
                    img = this.hoverImage;
					if (itw == 0) {
						break Label_0171;
					}
                    break;
                }
                case MousePressed: {
                    img = this.pressedImage;
					if (itw == 0) {
						break Label_0171;
					}
                    break;
                }
            }
            img = this.normalImage;
        }
        // The image is stretched to the component's size, and the label's baseline is 10 pixels
        // from the top.
        g.drawImage(img, 0, 0, this.getWidth(), this.getHeight(), this);
        g.setColor(UiLayout.colorSkyLight);
        g.setFont(this.font);
        g.drawString(this.label, 0, 10);
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        this.state = ButtonState.MousePressed;
        this.repaint();
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
		final int ik = OverlayComponent.suppress;
		try {

        if (this.contains(e.getPoint())) {
            this.state = ButtonState.MouseOver;
			// A nonzero suppress turns the hover state back to Default.
			if (ik != 0)
				this.state = ButtonState.Default;
        } else {
            this.state = ButtonState.Default;
        }
        
		} catch (RuntimeException exception) {
			throw exception;
		}
        this.repaint();
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        this.state = ButtonState.MouseOver;
        this.repaint();
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        this.state = ButtonState.Default;
        this.repaint();
    }
}
