/*
 * Turns the main window's close request into MainWindow.closeWindow, which disposes the window and
 * exits the process.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowCloseHandler extends WindowAdapter {
	final MainWindow window;

	MainWindowCloseHandler(MainWindow mainWindow) {
		this.window = mainWindow;
	}
	@Override
	public void windowClosing(WindowEvent e) { window.closeWindow(); }
}
