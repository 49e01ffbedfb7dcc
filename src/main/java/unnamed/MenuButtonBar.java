package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** The toolbar's bar of menu buttons: one PopupToggleButton per menu, in order. */
public class MenuButtonBar extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<PopupToggleButton> toggles = new ArrayList<PopupToggleButton>();

	public void addToggle(PopupToggleButton button) {
		toggles.add(button);
		add(button);
	}

	/** Enables the item at position item of the menu at position menu. */
	public void activate(int menu, int item) {
		setItemEnabled(menu, item, true);
	}

	public void deactivate(int menu, int item) {
		setItemEnabled(menu, item, false);
	}

	private void setItemEnabled(int menu, int item, boolean enabled) {
		if (menu < toggles.size() && item < toggles.get(menu).getPopupMenu().getComponentCount())
			toggles.get(menu).getPopupMenu().getComponent(item).setEnabled(enabled);
	}

	/** The button whose menu is open, or null. */
	public PopupToggleButton getActive() {
		for (PopupToggleButton toggle : toggles)
			if (toggle.popupShown)
				return toggle;
		return null;
	}

	/** A menu was cancelled: no button stays active. */
	public void cancel() {
		PopupToggleButton active = getActive();
		if (active != null)
			active.release();
	}
}
