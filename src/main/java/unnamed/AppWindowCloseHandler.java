package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AppWindowCloseHandler extends WindowAdapter {
    final AppWindow window;

    AppWindowCloseHandler(final AppWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void windowClosed(final WindowEvent we) {
        MainWindow.handleWindowClosed();
        super.windowClosed(we);
    }
}
