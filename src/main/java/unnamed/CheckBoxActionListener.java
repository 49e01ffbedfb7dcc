package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The opt-in check box of the main-menu page: stores its state under the page's setting. */
class CheckBoxActionListener implements ActionListener {

	final MainMenuPanel owner;
	private final JCheckBox checkBox;
	private final SettingsStore store;

	CheckBoxActionListener(MainMenuPanel owner, JCheckBox checkBox, SettingsStore store) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.store = store;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		store.setValue(MainMenuPanel.getOptionKey(), String.valueOf(checkBox.isSelected()));
	}
}
