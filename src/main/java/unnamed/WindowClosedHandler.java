/*
 * When the owning error dialog closes while its dismissed flag is false, MainWindow.exit is called
 * before the superclass handler runs.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosedHandler extends WindowAdapter {
    final ErrorDialog owner;

    WindowClosedHandler(final ErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosed(final WindowEvent evt) {
        if (!this.owner.dismissed) {
            try {
				
            	MainWindow.exit();
			} catch (RuntimeException exception) {
				throw exception;
			}
        }
        super.windowClosed(evt);
    }
}
