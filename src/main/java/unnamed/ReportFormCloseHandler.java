/*
 * Tells the main window when the report form closes. windowClosed fires after dispose, so both
 * Cancel and the window's close box reach it.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReportFormCloseHandler extends WindowAdapter {
    final ReportForm window;

    ReportFormCloseHandler(final ReportForm window) {
        super();
        this.window = window;
    }

    @Override
    public void windowClosed(final WindowEvent we) {
        MainWindow.handleWindowClosed();
        super.windowClosed(we);
    }
}
