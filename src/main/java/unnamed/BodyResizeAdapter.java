package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BodyResizeAdapter extends ComponentAdapter {
	final MainPanel2 owner;

	BodyResizeAdapter(MainPanel2 mainPanel2) {
		owner = mainPanel2;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.layoutPanels();
	}
}
