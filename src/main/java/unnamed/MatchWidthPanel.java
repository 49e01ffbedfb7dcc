/*
 * An opaque bar as wide as a given component, colored according to whether it is one pixel high.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

 class MatchWidthPanel extends JPanel {

	public MatchWidthPanel(final Component c) {
		this(c, 1);
	}

	public MatchWidthPanel(final Component c, final int height) {
		super();

		final int h = Math.max(1, height);
		
		// The width is read once here, so c should already have its size; later resizes of c are
		// not followed.
		this.setMinimumSize(new Dimension(c.getWidth(), h));
		this.setMinimumSize(new Dimension(c.getWidth(), h));
		this.setPreferredSize(new Dimension(c.getWidth(), h));
		
		if (h == 1)
			this.setBackground(UiLayout.colorGray59Alt);
		else
			this.setBackground(UiLayout.colorGray59);
		this.setOpaque(true);
	}
}
