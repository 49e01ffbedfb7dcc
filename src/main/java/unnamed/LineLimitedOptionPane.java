package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/** An option pane that wraps its message text at a given number of characters per line. */
class LineLimitedOptionPane extends JOptionPane {
	private final int maxCharactersPerLine;

	LineLimitedOptionPane(int maxCharactersPerLine) {
		this.maxCharactersPerLine = maxCharactersPerLine;
	}

	@Override
	public int getMaxCharactersPerLineCount() {
		return maxCharactersPerLine;
	}

	public static void showMessageDialog(Component parent, Object message) {
		LineLimitedOptionPane pane = new LineLimitedOptionPane(60);
		pane.setMessage(message);
		pane.setMessageType(INFORMATION_MESSAGE);
		pane.createDialog(parent, null).setVisible(true);
	}
}
