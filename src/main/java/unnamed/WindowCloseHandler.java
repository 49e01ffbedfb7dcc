package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Listens to the setup wizard that a WindowOpener opened: once it has closed, the main window is refreshed. */
class WindowCloseHandler extends WindowAdapter {

	final WindowOpener opener;

	WindowCloseHandler(WindowOpener opener) {
		this.opener = opener;
	}

	@Override
	public void windowClosed(WindowEvent e) {
		MainWindow owner = WindowOpener.getOwner(opener);
		owner.toFront();
		owner.refreshView();
	}
}
