/*
 * Small overlay strip painted in the midpoint color between the palette's start and end swatches;
 * the color is recomputed and repainted on construction, refresh, show and hide.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public class ColorBar extends OverlayComponent {

	Color gradientColor;

	public ColorBar(TrackPane parent) {
		super(parent);
		setSize(51, 16);
		setOpaque(false);
		updateColor();
	}

	@Override
	public void layoutIn(Rectangle parentDimensions) {
		// Vertical position scales with parent height, e.g. a height of 480 gives 35.
		double y = (parentDimensions.height) * 0.07291666666666667;

		centerAt((int) y);
	}

	@Override
	public void refresh() {
		updateColor();
	}

	@Override
	public void onHide() {
		updateColor();
	}

	@Override
	public void onShow() {
		updateColor();
	}

	@Override
	public void paintComponent(Graphics arg0) {
		Graphics2D g = (Graphics2D) arg0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(50, 50, 50));
		g.fillRoundRect(0, 0, getWidth(), 5, 5, 5);
		g.setColor(gradientColor);
		// Drawn one pixel right and down over the dark base, so the base shows as a thin edge
		// along the top and left.
		g.fillRoundRect(1, 1, getWidth(), 5, 10, 10);

	}

	public void updateColor() {
		Color lowerSwatchEnd = ColorPalette.getColor(getPalette().endHue, getPalette().endShade);
		Color lowerSwatchStart = ColorPalette.getColor(getPalette().startHue, getPalette().startShade);

		float[] ss1 = lowerSwatchStart.getRGBColorComponents(null);

		float[] ss2 = lowerSwatchEnd.getRGBColorComponents(null);

		// Averages each RGB channel, e.g. red 1.0 and 0.0 give 0.5; this constructor makes the
		// result fully opaque.
		gradientColor = new Color(0.5f * (ss1[0] + ss2[0]), 0.5f * (ss1[1] + ss2[1]), 0.5f * (ss1[2] + ss2[2]));

		repaint();
	}


}
