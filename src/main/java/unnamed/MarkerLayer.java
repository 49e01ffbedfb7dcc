package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;

/**
 * The function scale of a TrackPane: one mark for each chord function (tonic, subdominant, dominant),
 * with the ChordFunctionSlider that is dragged between them.
 */
public class MarkerLayer extends OverlayComponent {
	private final ChordFunctionSlider slider;

	public MarkerLayer(TrackPane host) {
		super(host);
		setOpaque(false);
		slider = new ChordFunctionSlider(this);
		host.add(slider, JLayeredPane.DRAG_LAYER + 1);
	}

	public TrackPane getHost() {
		return getOwner();
	}

	/** The y (in the TrackPane) of a function's mark: tonic lowest, dominant highest. */
	public int positionOf(ChordLevel level) {
		int top = (int) (getHost().getHeight() * 0.80);
		int step = (int) (getHost().getHeight() * 0.06);
		return top + (2 - level.ordinal()) * step;
	}

	@Override
	public void layoutIn(Rectangle paneBounds) {
		setBounds(0, 0, paneBounds.width, paneBounds.height);
		slider.updatePosition();
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(UiLayout.colorGray86);
		int x = getWidth() / 2;
		g.drawLine(x, positionOf(ChordLevel.DOMINANTE), x, positionOf(ChordLevel.TONIKA));
		for (ChordLevel level : ChordLevel.values())
			g.drawLine(x - 6, positionOf(level), x + 6, positionOf(level));
	}
}
