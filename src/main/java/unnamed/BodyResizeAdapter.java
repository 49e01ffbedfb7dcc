/*
 * Has the ViewTabsPanel lay out its panels again each time the watched component is resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BodyResizeAdapter extends ComponentAdapter {
	final ViewTabsPanel owner;

	BodyResizeAdapter(ViewTabsPanel mainPanel2) {
		owner = mainPanel2;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.layoutPanels();
	}
}
