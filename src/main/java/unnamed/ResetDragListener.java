/*
 * Drag-source listener that disables and re-enables a toggle button when a drag ends.
 */
package unnamed;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

import javax.swing.JToggleButton;

class ResetDragListener extends DragSourceAdapter {
	private final JToggleButton toggleButton;

	final ToggleDragListener owner;

	ResetDragListener(ToggleDragListener owner, JToggleButton toggleButton) {
		this.owner = owner;
		this.toggleButton = toggleButton;
	}

	@Override
	public void dragDropEnd(DragSourceDropEvent dsde) {
		// Disabling clears the button model's armed and pressed state left over from the drag.
		toggleButton.setEnabled(false);
		toggleButton.setEnabled(true);
	}
}
