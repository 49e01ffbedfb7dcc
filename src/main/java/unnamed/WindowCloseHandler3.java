package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler3 extends WindowAdapter {
    final AppWindow this_SplashScreen;

    WindowCloseHandler3(final AppWindow object) {
        super();
        this_SplashScreen = object;
    }

    @Override
    public void windowClosed(final WindowEvent we) {
        MainWindow.handleWindowClosed();
        super.windowClosed(we);
    }
}
