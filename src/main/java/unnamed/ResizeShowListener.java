package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeShowListener extends ComponentAdapter {

	private boolean shown = false;

	final ScrollPanel owner;

	ResizeShowListener(final ScrollPanel scrollPanel) {
		super();
		owner = scrollPanel;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ComponentAdapter# componentResized(java.awt.event.ComponentEvent)
	 */
	@Override
	public void componentResized(final ComponentEvent e) {
		owner.layoutChildren();
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ComponentAdapter#
	 * componentShown( java.awt .event.ComponentEvent)
	 */
	@Override
	public void componentShown(final ComponentEvent e) {
		// only done the first time the component becomes visible
		if (!shown) {
			System.err.println(message);
			owner.canvas.onFirstShow();
			shown = true;
		}
	}
private static final String message = "".intern();
}
