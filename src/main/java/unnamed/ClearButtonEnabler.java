package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

/** ColorSettingsDialog's results list: the clear button is enabled while the list holds a result. */
class ClearButtonEnabler implements ItemListener {
	final ColorSettingsDialog owner;
	private final JButton clearButton;

	ClearButtonEnabler(ColorSettingsDialog owner, JButton clearButton) {
		this.owner = owner;
		this.clearButton = clearButton;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		this.clearButton.setEnabled(((JComboBox) e.getSource()).getItemCount() > 0);
	}
}
