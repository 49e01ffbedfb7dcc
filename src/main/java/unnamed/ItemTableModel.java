/*
 * Adapts the owner's track list to a six-column Swing table. Every read and write rebuilds the
 * list from owner.getData(); row 0 acts on all tracks at once and row n on track n-1. The output
 * column reads and writes the single MidiPortController output index through the owner's registry,
 * so every row shows the same name. Each edit ends with a full data-changed event, which makes the
 * table read every cell again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table of TrackTablePanel (the DAW info page): a first row for all tracks (the MIDI output they play on,
 * and their enabled and muted boxes together), then one row per track of the song: name, output, channel 1-16,
 * enabled, muted and label.
 */
class ItemTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	final TrackTablePanel owner;

	ItemTableModel(TrackTablePanel owner) {
		this.owner = owner;
	}

	/**
	 * A new copy on each call; a null owner or null data gives an empty list, and the table then
	 * has only row 0.
	 */
	private List<PatchSettings> tracks() {
		List<PatchSettings> tracks = new ArrayList<PatchSettings>();
		if (owner != null && owner.getData() != null)
			for (PatchSettings track : owner.getData())
				tracks.add(track);
		return tracks;
	}

	private String outputName() {
		String name = owner.getRegistry().getName(MidiPortController.getInstance().getOutputIndex());
		return TrackTablePanel.translate(name != null ? name : "");
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public int getRowCount() {
		return 1 + tracks().size();
	}

	@Override
	public String getColumnName(int column) {
		return "";
	}

	@Override
	public Class getColumnClass(int column) {
		// Column 2 (channel) is Integer, 3 and 4 (enabled, muted) are Boolean and the rest are
		// String; JTable chooses editors and renderers by these classes.
		return column == 2 ? Integer.class : column == 3 || column == 4 ? Boolean.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		List<PatchSettings> tracks = tracks();
		if (row == 0) {
			switch (column) {
			case 1:
				return outputName();
			case 2:
				return Integer.valueOf(0);
			case 3:
			case 4:
				// Row 0's box is ticked only when every track has the flag set. With no tracks it
				// stays unticked. Example: enabled flags true and false give true & false = false.
				boolean all = !tracks.isEmpty();
				for (PatchSettings track : tracks)
					all &= column == 3 ? track.isEnabled() : track.isMuted();
				return Boolean.valueOf(all);
			default:
				return "";
			}
		}
		PatchSettings track = tracks.get(row - 1);
		switch (column) {
		case 0:
			return track.getName();
		case 1:
			return outputName();
		case 2:
			// The bank is stored from 0 and shown from 1, and setValueAt subtracts the 1 again.
			// Stored 4 shows as channel 5, and a null bank shows as 1.
			return Integer.valueOf(track.getBank() != null ? track.getBank().intValue() + 1 : 1);
		case 3:
			return Boolean.valueOf(track.isEnabled());
		case 4:
			return Boolean.valueOf(track.isMuted());
		default:
			return track.getLabel() != null ? track.getLabel() : "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Row 0 edits the output and the two boxes. Track rows edit the channel, the boxes and the
		// label, but not the name (0) or the output (1).
		return row == 0 ? column == 1 || column == 3 || column == 4 : column >= 2;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		List<PatchSettings> tracks = tracks();
		// Column 1 is handled first for any row. A name the registry does not know (index below 0)
		// leaves the output unchanged.
		if (column == 1) {
			int index = owner.getRegistry().indexOf(TrackTablePanel.translate((String) value));
			if (index >= 0)
				MidiPortController.getInstance().setOutputIndex(index);
		} else if (row == 0) {
			for (PatchSettings track : tracks)
				if (column == 3)
					track.setEnabled((Boolean) value);
				else if (column == 4)
					track.setMuted((Boolean) value);
		} else {
			PatchSettings track = tracks.get(row - 1);
			if (column == 2)
				track.setBank(Integer.valueOf(((Integer) value).intValue() - 1));
			else if (column == 3)
				track.setEnabled((Boolean) value);
			else if (column == 4)
				track.setMuted((Boolean) value);
			else if (column == 5)
				track.setLabel((String) value);
		}
		fireTableDataChanged();
	}
}
