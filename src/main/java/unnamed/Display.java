package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

/** The screen the program runs on. */
class Display {
	static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
}
