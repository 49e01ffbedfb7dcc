/*
 * Re-applies the scroll bar's position each time a component this listens to is resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeHandler extends ComponentAdapter {
	final ScrollBar panel;

	ResizeHandler(ScrollBar scrollBar) {
		this.panel = scrollBar;
	}
	@Override
	public void componentResized(ComponentEvent e) {
		panel.reapplyPosition();
	}
}
