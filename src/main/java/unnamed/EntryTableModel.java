/*
 * Shows the entries of the owning panel's source as a six-column table: column 0 holds each
 * entry's name and columns 1 to 5 hold the excluded, marked, merged, primary and secondary flags,
 * all read live from owner.getSource(). isFlagSet decides from a row's other flags whether a flag
 * cell may be edited, and the static checkFlag lets other classes ask the same question.
 * setValueAt writes the new flag, clears the flags that conflict with it and reports the change to
 * Tracker. It then fires a table change, refreshes the panel and marks the project modified.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The data model for {@link TablePanel}s.
 */
class EntryTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	/** Sample values whose classes are reported as the column classes. */
	public final Object[] columnDefaults = {strings[8], Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE,
			Boolean.FALSE};
	/** The container of this model. */
	final TablePanel owner;
	/**
	 * Thirteen strings built once by the static block and used as column headers and tracking
	 * labels; strings[8] also seeds columnDefaults, so column 0 reports String as its class.
	 */
	private static final String[] strings;

	static {
		// decodes the string table
		String[] all = new String[13];
		String[] target = all;
		int index = 0;
		String chunk = "";
		// State -1 sends the first decoded chunk through the default branch into index 0; states 0
		// to 10 then fill indexes 1 to 11, and state 11 fills index 12 and leaves the loop.
		int state = -1;
		loop: for (;;) {
			int lastState = state;
			char[] chars = chunk.toCharArray();
			int len = chars.length;
			int pos = 0;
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
					char[] chars2 = chars1;
					int j = pos;
					for (;;) {
						char c = chars2[j];
						int mask;
						// Each character is XORed with one of five masks picked by its position
						// mod 5, so positions 0 and 5 share a mask.
						switch (pos % 5) {
						case 0:
							mask = 30;
							break;
						case 1:
							mask = 113;
							break;
						case 2:
							mask = 37;
							break;
						case 3:
							mask = 9;
							break;
						default:
							mask = 11;
							break;
						}
						chars2[j] = (char) (c ^ mask);
						pos += 1;
						if ((end = end) != 0)
							break;
						chars2 = chars1;
						j = end;
					}
					needsDecode = 1;
					continue;
				}
				// Decoding continues until the position reaches the chunk's length, and only then
				// is the chunk turned into a string.
				if ((end = end) > pos) {
					needsDecode = 0;
					continue;
				}
				// Interning makes equal table strings share one instance.
				String value = new String(chars1).intern();
				int j = end;
				switch (lastState) {
				case 0:
					target[index] = value;
					target = all;
					index = 2;
					chunk = "";
					state = 1;
					continue loop;
				case 1:
					target[index] = value;
					target = all;
					index = 3;
					chunk = "";
					state = 2;
					continue loop;
				case 2:
					target[index] = value;
					target = all;
					index = 4;
					chunk = "";
					state = 3;
					continue loop;
				case 3:
					target[index] = value;
					target = all;
					index = 5;
					chunk = "";
					state = 4;
					continue loop;
				case 4:
					target[index] = value;
					target = all;
					index = 6;
					chunk = "";
					state = 5;
					continue loop;
				case 5:
					target[index] = value;
					target = all;
					index = 7;
					chunk = "";
					state = 6;
					continue loop;
				case 6:
					target[index] = value;
					target = all;
					index = 8;
					chunk = "";
					state = 7;
					continue loop;
				case 7:
					target[index] = value;
					target = all;
					index = 9;
					chunk = "";
					state = 8;
					continue loop;
				case 8:
					target[index] = value;
					target = all;
					index = 10;
					chunk = "";
					state = 9;
					continue loop;
				case 9:
					target[index] = value;
					target = all;
					index = 11;
					chunk = "";
					state = 10;
					continue loop;
				case 10:
					target[index] = value;
					target = all;
					index = 12;
					chunk = "";
					state = 11;
					continue loop;
				case 11:
					target[index] = value;
					break loop;
				default:
					target[index] = value;
					target = all;
					index = 1;
					chunk = "";
					state = 0;
					continue loop;
				}
			}
		}
		strings = target;
	}

	/**
	 * Creates the model for the given panel.
	 * 
	 * @param panel
	 *            the {@link TablePanel} to contain this model
	 */
	EntryTableModel(TablePanel panel) {
		owner = panel;
	}

	@Override
	public int getColumnCount() {
		// Fixed at six; it must agree with the length of columnDefaults and with the cases handled
		// in the switches below.
		return 6;
	}

	@Override
	public int getRowCount() {
		// With no owner the table is empty; otherwise the source is asked again on every call, so
		// the row count follows it without a separate change event.
		return owner == null ? 0 : owner.getSource().getEntryCount();
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return firstColumnName();
		case 1:
			return LocalizedStrings.lookup(strings[9]);
		case 2:
			return LocalizedStrings.lookup(strings[12]);
		case 3:
			return LocalizedStrings.lookup(strings[11]);
		case 4:
			return LocalizedStrings.lookup(strings[10]);
		case 5:
			return LocalizedStrings.lookup(strings[4]);
		}
		// A column outside 0 to 5 gets an empty header instead of an exception.
		return "";
	}

	private String firstColumnName() {
		return LocalizedStrings.lookup(strings[7]);
	}

	@Override
	public Object getValueAt(int row, int column) {
		switch (column) {
		case 0:
			return owner.getSource().getNames().get(row);
		case 1:
			return owner.getSource().isExcluded(row);
		case 2:
			return owner.getSource().isMarked(row);
		case 3:
			return owner.getSource().isMerged(row);
		case 4:
			return owner.getSource().isPrimary(row);
		case 5:
			return owner.getSource().isSecondary(row);
		default:
			return false;
		}
	}

	/**
	 * Editability rules: exclusion only when the row is not primary, secondary, merged or
	 * required; marking only when not excluded; merging only when neither primary, secondary nor
	 * excluded; primary and secondary only when neither merged nor excluded. For example, a
	 * primary row must have primary cleared before it can be excluded or merged.
	 */
	private boolean isFlagSet(int row, int column) {
		switch (column) {
		case 0:
			return false;
		case 1:
			return (!owner.getSource().isPrimary(row) && !owner.getSource().isSecondary(row)
					&& !owner.getSource().isMerged(row) && !owner.getSource().isRequired(row));
		case 2:
			return (!owner.getSource().isExcluded(row));
		case 3:
			return (!owner.getSource().isPrimary(row) && !owner.getSource().isSecondary(row) && !owner.getSource()
					.isExcluded(row));
		case 4:
			return (!owner.getSource().isMerged(row) && !owner.getSource().isExcluded(row));
		case 5:
			return (!owner.getSource().isMerged(row) && !owner.getSource().isExcluded(row));
		default:
			return true;
		}
	}

	@Override
	public Class getColumnClass(int column) {
		// Column 0 reports String and columns 1 to 5 report Boolean, which makes JTable draw check
		// boxes for the flags; an index of 6 or more runs past the array and throws.
		return this.columnDefaults[column].getClass();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return isFlagSet(row, column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		int mode = Globals.mode;
		// The tracking label joins the row number, a table string and the entry's name, so row 3
		// starts with "3"; the same label goes with each track call below.
		String name = row + strings[0] + (String) owner.getSource().getNames().get(row);

		// a non-zero mode lets each column's update fall through to the next one
		switch (column) {
		// Setting exclusion clears every other flag of the row.
		case 1:
			owner.getSource().setExcluded(row, (Boolean) value);
			owner.getSource().setMarked(row, false);
			owner.getSource().setMerged(row, Boolean.valueOf(false));
			owner.getSource().setPrimary(row, false);
			owner.getSource().setSecondary(row, false);
			Tracker.instance.track(strings[1], strings[5], value, name);
			if (mode == 0)
				break;
		// Marking a row clears its exclusion.
		case 2:
			owner.getSource().setMarked(row, (Boolean) value);
			owner.getSource().setExcluded(row, false);
			Tracker.instance.track(strings[1], strings[6], value, name);
			if (mode == 0)
				break;
		// Merging clears exclusion and both primary and secondary, because a merged row may be
		// neither.
		case 3:
			owner.getSource().setMerged(row, (Boolean) value);
			owner.getSource().setExcluded(row, false);
			owner.getSource().setPrimary(row, false);
			owner.getSource().setSecondary(row, false);
			Tracker.instance.track(strings[1], strings[3], value, name);
			if (mode == 0)
				break;
		// Primary clears merged and excluded, matching the rule in isFlagSet that a merged or
		// excluded row cannot be primary.
		case 4:
			owner.getSource().setPrimary(row, (Boolean) value);
			owner.getSource().setMerged(row, Boolean.valueOf(false));
			owner.getSource().setExcluded(row, false);
			Tracker.instance.track(strings[1], strings[2], value, name);
			if (mode == 0)
				break;
		case 5:
			owner.getSource().setSecondary(row, (Boolean) value);
			owner.getSource().setMerged(row, Boolean.valueOf(false));
			owner.getSource().setExcluded(row, false);
			Tracker.instance.track(strings[1], strings[4], value, name);
			// The last flag column always stops here, whatever the mode.
			break;
		default:
			break;
		}

		// The whole table is refreshed, not one cell, because a single edit can clear flags in
		// other columns of the row.
		this.fireTableDataChanged();
		TablePanel.refreshPanel(this.owner);
		ProjectIO.markModified();
	}

	/**
	 * Gives other classes access to the private editability rules.
	 */
	static boolean checkFlag(EntryTableModel model, int row, int column) {
		return model.isFlagSet(row, column);
	}
}
