/*
 * Highlights a ShortcutMenuItem while the pointer is over it by making its content panel opaque,
 * but only when the item is enabled. The highlight is removed on exit or on mouse release, whether
 * or not the item is enabled.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverHighlighter extends MouseAdapter {
	final ShortcutMenuItem owner;

	HoverHighlighter(ShortcutMenuItem m) {
		super();
		owner = m;
	}

	public void mouseEntered(MouseEvent e) {
		if (owner.isEnabled())
			owner.contentPanel.setOpaque(true);
	}

	public void mouseExited(MouseEvent e) {
		owner.contentPanel.setOpaque(false);
	}

	public void mouseReleased(MouseEvent mouseevent) {
		owner.contentPanel.setOpaque(false);
	}
}
