package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * The one-cell table of SettingsTablePanel: the output the chord previews sound on (SettingsStore.currentPath),
 * chosen among the MIDI outputs.
 */
class ValueTableModel extends AbstractTableModel {

	final SettingsTablePanel owner;

	/** The widest values of the columns, for their widths. */
	public final Object[] values;

	ValueTableModel(SettingsTablePanel owner) {
		this.owner = owner;
		this.values = new Object[] { getValueAt(0, 0) };
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getRowCount() {
		return 1;
	}

	@Override
	public String getColumnName(int column) {
		return "";
	}

	@Override
	public Object getValueAt(int row, int column) {
		return SettingsTablePanel.toggleLabel(SettingsTablePanel.getNameAt(owner,
				SettingsTablePanel.getIndexOf(owner, SettingsStore.currentPath)));
	}

	@Override
	public Class getColumnClass(int column) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return owner.isEnabled();
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		SettingsStore.currentPath = SettingsTablePanel.getNameAt(owner,
				SettingsTablePanel.getIndexOf(owner, SettingsTablePanel.toggleLabel((String) value)));
		fireTableCellUpdated(row, column);
	}
}
