/*
 * Transparent one-pixel Swing label that marks a playhead; its position is kept in model units and
 * scaled to pixels by UiLayout.getViewRatio() each time it is placed.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

class PlayheadLabel extends JLabel {
	
	double position = 0;
	final AutoPlayer owner;
	final int offset;
	final int width;
	
	public PlayheadLabel(AutoPlayer owner) {
		this.owner = owner;
		width = 1;
		offset = width / 2;
		setPreferredSize(new Dimension(width, UiLayout.bodySize.height - 42 - 17 - 10));
		setVisible(true);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		// paints nothing
	}
			

	public void placeAt(int xPos) {
		setBounds(xPos - offset, 0, width, 
				UiLayout.bodySize.height - 42 - 17 - 10);
	}
	
	public double getPosition() {
		return position;
	}

	public void setPosition(double pos) {
		this.position = pos;
		// Pixels are rounded: position 10 at ratio 1.25 gives 12.5, which places the label at x
		// 13.
		placeAt((int) Math.round(pos * UiLayout.getViewRatio()));
	}

	public void refresh() {
		placeAt((int)(position*UiLayout.getViewRatio()));
	}
}
