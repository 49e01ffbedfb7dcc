package unnamed;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that paints a background image stretched to its size.
 */
class StretchedImagePanel extends JPanel {

	/**
	 * StretchedImagePanel.
	 * 
	 * @param layout
	 *            a layout parameter
	 */
	public StretchedImagePanel(LayoutManager layout) {
		super(layout);
		setOpaque(true);
		setVisible(true);
	}

	/** Paints the background image over the whole panel */
	@Override
	protected void paintComponent(final Graphics graphics) {
		graphics.drawImage(UiLayout.uiImage12, 0, 0, this.getWidth(), this.getHeight(), this);
	}
}
