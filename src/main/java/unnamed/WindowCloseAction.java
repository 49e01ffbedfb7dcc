/*
 * Closes a window by dispatching WINDOW_CLOSING, so its listeners and close operation run as for a
 * user close.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

class WindowCloseAction extends AbstractAction {
	
	private Window window;
	
	public WindowCloseAction(Window window) {
		this.window = window;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// A null window makes the action do nothing.
		if (window != null)
			window.dispatchEvent(new WindowEvent(window,
					WindowEvent.WINDOW_CLOSING));
	}
}
