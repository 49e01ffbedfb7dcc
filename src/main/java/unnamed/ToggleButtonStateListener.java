/*
 * Frame listener tying a toolbar toggle button's enabled state to an element's state: state 4
 * enables it, state 3 disables it, and any other state leaves it as it is.
 */
package unnamed;

import javax.swing.JToggleButton;

class ToggleButtonStateListener implements FrameListener {
    final ToolbarPanel owner;
    private final JToggleButton button;

    ToggleButtonStateListener(final ToolbarPanel owner, final JToggleButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onValue(final TypedElement pce) {
		try {
	        if (pce.getState() == 4) {
	            this.button.setEnabled(true);
	             if (!MainWindow.ready)
	            	 return;
	        }
	        if (pce.getState() == 3) {
	            this.button.setEnabled(false);
	        }
			
		} catch (RuntimeException exception) {
			throw exception;
		}
    }
}
