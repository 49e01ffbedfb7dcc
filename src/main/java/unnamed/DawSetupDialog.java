package unnamed;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/** Asks which DAW the songs come from and stores the choice where the setup wizard stores it. */
public class DawSetupDialog {

	/** Returns the index of the chosen DawType, or -1 where the question was cancelled. */
	public static int chooseDaw(Component parent) {
		JComboBox<DawType> choice = new JComboBox<DawType>(DawType.values());
		String stored = SettingsStore.getInstance().getValue(SettingsStore.secondaryText);
		for (DawType type : DawType.values())
			if (type.name().equals(stored))
				choice.setSelectedItem(type);
		if (JOptionPane.showConfirmDialog(parent, choice, null, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
			return -1;
		DawType type = (DawType) choice.getSelectedItem();
		SettingsStore.getInstance().setValue(SettingsStore.secondaryText, String.valueOf(type));
		return type.ordinal();
	}
}
