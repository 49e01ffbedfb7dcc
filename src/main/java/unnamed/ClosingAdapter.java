/*
 * Ignores a window-closing request unless the owner's state reports canClose, and otherwise asks
 * the owner to close its dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingAdapter extends WindowAdapter {
	final StatefulDialog owner;

	ClosingAdapter(StatefulDialog statefulDialog) {
		owner = statefulDialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		if (!StatefulDialog.stateOf(owner).canClose()) {
			return;
		}
		owner.closeDialog();
	}
}
