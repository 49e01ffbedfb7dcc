package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ShowWindowOnClickListener extends MouseAdapter {

	final ScrollPanel owner;

	ShowWindowOnClickListener(final ScrollPanel scrollPanel) {
		super();
		owner = scrollPanel;
	}

	/**
	 * Display the singleton instance window when the user clicks on it
	 * @param e the MouseEvent that describes the click
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		SingletonDialog.getInstance().setVisible(true);
	}
}
