package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler2 extends WindowAdapter {
	final MainWindow window;

	WindowCloseHandler2(MainWindow mainWindow) {
		this.window = mainWindow;
	}
	@Override
	public void windowClosing(WindowEvent e) { window.closeWindow(); }
}
