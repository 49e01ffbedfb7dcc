package unnamed;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/** A toolbar menu: each item sends its command id on the command channel. */
public class ChoicePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	private PopupToggleButton button;

	public void addItem(String label, int command) {
		addItem(label, command, null);
	}

	public void addItem(String label, int command, KeyStroke shortcut) {
		add(new ShortcutMenuItem(label, new CommandAction(this, command), shortcut));
	}

	public void attachButton(PopupToggleButton button) {
		this.button = button;
	}

	/** The button bar whose button opens this menu. */
	static MenuButtonBar getSource(ChoicePopupMenu menu) {
		return menu.button.getItem();
	}
}
