/*
 * Starts a search when the user acts: six text fields are parsed as integers and, together with
 * four check boxes, become a new PatternSearch stored in the owning dialog's state. That search is
 * then run with the mode selected in the combo box, its results are applied, and the time taken is
 * written to the label. The result list also fills the result combo box. If any field is not an
 * integer, the user gets error feedback and nothing is searched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Responds to user action starting a search.
 */
class SearchActionListener implements ActionListener {
	/** The dialog that contains this listener. */
	final ColorSettingsDialog owner;
	/**
	 * The six fields are passed to PatternSearch in this declared order, so swapping them changes
	 * what each number means.
	 */
	private final JTextField firstField;
	private final JTextField secondField;
	private final JTextField thirdField;
	private final JTextField fourthField;
	private final JTextField fifthField;
	private final JTextField sixthField;
	/**
	 * The four options follow the six numbers as the constructor's boolean arguments.
	 */
	private final JCheckBox firstOption;
	private final JCheckBox secondOption;
	private final JCheckBox thirdOption;
	private final JCheckBox fourthOption;
	/** The search mode to use. */
	private final JComboBox modeCombo;
	/** Search timing. */
	private final JLabel elapsedLabel;
	/** The list of results generated in the search. */
	private final JComboBox resultCombo;
	/**
	 * Suffix appended to the elapsed milliseconds in the timing label.
	 */
	private static final String unit;

	static {
		// decodes the string constant
		String target;
		char[] chars = "".toCharArray();
		int len = chars.length;
		int index = 0;
		int end = len;
		char[] chars1 = chars;
		int needsDecode;
		if (len == 1) {
			needsDecode = 0;
		} else {
			needsDecode = 1;
		}
		for (;;) {
			if (needsDecode == 0) {
				// Each character is XORed with a mask picked by its position mod 5, and the result
				// is interned once the position reaches the end.
				char[] chars2 = chars1;
				int i = index;
				for (;;) {
					char c = chars2[i];
					int mask;
					switch (index % 5) {
					case 0:
						mask = 97;
						break;
					case 1:
						mask = 15;
						break;
					case 2:
						mask = 9;
						break;
					case 3:
						mask = 13;
						break;
					default:
						mask = 42;
						break;
					}
					chars2[i] = (char) (c ^ mask);
					index += 1;
					if ((end = end) != 0)
						break;
					chars2 = chars1;
					i = end;
				}
				needsDecode = 1;
				continue;
			}
			if ((end = end) <= index) {
				target = new String(chars1).intern();
				index = end;
				break;
			}
			needsDecode = 0;
		}
		unit = target;
	}

	/**
	 * Constructor which captures the components from which to retrieve the data to be searched for.
	 */
	SearchActionListener(ColorSettingsDialog owner, JTextField firstField, JTextField secondField,
			JTextField thirdField, JTextField fourthField, JTextField fifthField, JTextField sixthField,
			JCheckBox firstOption, JCheckBox secondOption, JCheckBox thirdOption, JCheckBox fourthOption,
			JComboBox modeCombo, JLabel elapsedLabel, JComboBox resultCombo) {
		// Only references are kept, so the field values are read when the action fires, not when
		// the listener is built.
		this.owner = owner;
		this.firstField = firstField;
		this.secondField = secondField;
		this.thirdField = thirdField;
		this.fourthField = fourthField;
		this.fifthField = fifthField;
		this.sixthField = sixthField;
		this.firstOption = firstOption;
		this.secondOption = secondOption;
		this.thirdOption = thirdOption;
		this.fourthOption = fourthOption;
		this.modeCombo = modeCombo;
		this.elapsedLabel = elapsedLabel;
		this.resultCombo = resultCombo;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The assignment happens only after all six numbers parse, so a bad field leaves the
		// previous search state in place; parseInt rejects blank text, spaces, decimals and values
		// outside the int range such as 3000000000.
		try {
		this.owner.state = new PatternSearch(Integer.parseInt(this.firstField.getText()), Integer.parseInt(this.secondField
				.getText()), Integer.parseInt(this.thirdField.getText()), Integer.parseInt(this.fourthField.getText()),
				Integer.parseInt(this.fifthField.getText()), Integer.parseInt(this.sixthField.getText()),
				this.firstOption.isSelected(), this.secondOption.isSelected(), this.thirdOption.isSelected(),
				this.fourthOption.isSelected());
		} catch (NumberFormatException ex) {
			/* a field without a number: no search */
			UIManager.getLookAndFeel().provideErrorFeedback(null);
			return;
		}
		/* Perform the search */
		String mode = (String) this.modeCombo.getSelectedItem();
		// The timing covers both the search and the applying of its results, but not the parsing
		// above.
		long begin = System.currentTimeMillis();
		// The mode is whatever item is selected in the combo box, cast to String, and is null when
		// nothing is selected.
		List results = this.owner.state.search(ColorSettingsDialog.getOwner(this.owner), mode);
		this.owner.state.applyResults(results);
		long duration = System.currentTimeMillis() - begin;
		/* Tell the user how long it took to search */
		this.elapsedLabel.setText(Long.toString(duration) + unit);
		// The same result list that was applied to the state is used to fill the combo box.
		ColorSettingsDialog.fillComboBox(results, this.resultCombo);
	}
}
