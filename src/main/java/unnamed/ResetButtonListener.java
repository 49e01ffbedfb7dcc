/*
 * Clearing works on two sides: the dialog's state, when there is one, gets an empty result list,
 * and the combo box loses every item.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

/** ColorSettingsDialog's clear button: empties the search results. */
class ResetButtonListener implements ActionListener {
	final ColorSettingsDialog owner;
	private final JComboBox results;

	ResetButtonListener(ColorSettingsDialog owner, JComboBox results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The state may be null; the combo box is emptied either way.
		if (this.owner.state != null)
			this.owner.state.applyResults(new ArrayList<WeightedItemSet>());
		this.results.removeAllItems();
	}
}
