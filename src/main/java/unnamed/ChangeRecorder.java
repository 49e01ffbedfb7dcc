package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * SequenceEditor's undo record: every chord change (its index in the song's chord list, the new type, root,
 * function and tension neighbour) goes into a HistoryBuffer. Undo puts the chord back to
 * the change before it (or to its original, through SequenceEditor.removeChordAt); redo applies it again.
 * Both run through SequenceEditor at the chord's place in the harmony table after the chord before it as it is now.
 */
public class ChangeRecorder {

	static final class Change {
		final int index;
		final ChordType type;
		final Key root;
		final int neighbor;
		final ChordLevel level;
		final boolean reset;
		final boolean original;
		final Change previous;

		Change(int index, ChordType type, Key root, int neighbor, ChordLevel level, boolean reset,
				boolean original, Change previous) {
			this.index = index;
			this.type = type;
			this.root = root;
			this.neighbor = neighbor;
			this.level = level;
			this.reset = reset;
			this.original = original;
			this.previous = previous;
		}
	}

	private static ChangeRecorder instance;
	private final AppContext model;
	private final HistoryBuffer<Change> history = new HistoryBuffer<Change>(100);
	private final Map<Integer, Change> current = new HashMap<Integer, Change>();
	private boolean suspended;
	private boolean applying;

	public ChangeRecorder(AppContext model) {
		this.model = model;
		instance = this;
	}

	/** The recorder of the open song's editor. */
	public static ChangeRecorder getInstance() {
		return instance;
	}

	/** Set while the change being recorded keeps the chord's original chord (only its variant differs). */
	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/** A chord was changed to the given one (reset: back to its original). */
	public void record(int index, ChordType type, Key root, boolean reset) {
		if (applying)
			return;
		ChordVoicing chord = model.getChords().get(index);
		Change change = new Change(index, type, root, reset ? 0 : chord.getChordNr(), chord.getChordLevel(),
				reset, suspended, current.get(index));
		current.put(index, change);
		history.add(change);
	}

	/** The chord at the index was put back to its original. */
	public void remove(int index) {
		ChordVoicing chord = model.getChords().get(index);
		record(index, chord.getChordType(), chord.getInversion(), true);
	}

	public boolean undo() {
		Change change = history.back();
		if (change == null)
			return false;
		apply(change.index, change.previous);
		return true;
	}

	public boolean redo() {
		Change change = history.forward();
		if (change == null)
			return false;
		apply(change.index, change);
		return true;
	}

	private void apply(int index, Change change) {
		current.put(index, change);
		SequenceEditor editor = AppContext.getHandler();
		ChordVoicing chord = model.getChords().get(index);
		applying = true;
		try {
			if (change == null || change.reset)
				editor.removeChordAt(chord.getIndex());
			else {
				if (chord.getChordLevel() != change.level)
					editor.changeChordType(chord.getIndex(), change.level, false);
				ChordVoicing prev = model.getChords().get(Math.max(index - 1, 0));
				int position = AppContext.getHarmonyTables().getTable(chord.getVoicing().getTableType()).findPosition(
						new Chord(prev, prev.getSecondChordType()), new Chord(change.type.getFirstTypeInList(), change.root,
						(byte) change.type.getParent().ordinal(), chord.getVoicing(), change.level), change.level, chord.getVoicing());
				editor.onSequenceEvent(new ChordEditEvent(chord, 1,
						new Integer[] { Integer.valueOf(position), Integer.valueOf(change.neighbor) }));
			}
		} finally {
			applying = false;
		}
	}
}
