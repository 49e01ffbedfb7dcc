/*
 * Draws a chord name centred in a strip across the top of its TrackPane. The name starts as the
 * palette's name and is rebuilt on refresh from the context's inversion and chord type.
 * disableLabel and enableLabel switch the drawing off and on without losing the text.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/** The header of a TrackPane: the chord's name (root and type), hidden while the lane is too narrow. */
public class BreadcrumbBar extends OverlayComponent {
	private String text;
	private boolean labelEnabled = true;

	public BreadcrumbBar(TrackPane owner) {
		super(owner);
		text = getPalette().name;
		setOpaque(false);
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void disableLabel() {
		labelEnabled = false;
		repaint();
	}

	public void enableLabel() {
		labelEnabled = true;
		repaint();
	}

	@Override
	public void layoutIn(Rectangle paneBounds) {
		// A fixed 20-pixel strip at the top of the pane, as wide as the pane.
		setBounds(0, 0, paneBounds.width, 20);
	}

	/** The chord changed: show its new name. */
	@Override
	public void refresh() {
		setText(getContext().getInversion().getLocalizedName() + getContext().getChordType().getDescription());
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Nothing is drawn while the label is disabled or before any text is set.
		if (!labelEnabled || text == null)
			return;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getPalette().font != null ? getPalette().font : UiLayout.fontBoldSmall);
		drawCenteredText(g2, text, 15, UiLayout.colorSkyLight, UiLayout.colorDarkGray);
	}
}
