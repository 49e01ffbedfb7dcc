/*
 * Holds a serializable chord pattern made of a level, a type and semitone offsets, and tests
 * whether a note fits that pattern over a given root.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ChordTemplate implements Serializable {

	private static final long serialVersionUID = -549839192367064913L;

	public ChordLevel key;

	public ChordType track;

	public int[] intervals;

	public int rank;

	public static Comparator<ChordTemplate> comparator = new ValueComparator(null);

	public ChordTemplate(ChordLevel key, ChordType track, int[] offsets) {
		this.key = key;
		this.track = track;
		this.intervals = offsets;
	}

	/**
	 * Returns true only when the note's subtype has this template's type as parent and some
	 * (rootPitch + offset) % 12 equals the note's pitch-class ordinal; for example root 7 with
	 * offset 4 gives 11. A null subtype gives false.
	 */
	public boolean matchesChord(NoteSpec note, int rootPitch) {
		if (note.getChordSubtype() != null && note.getChordSubtype().getParent() == track) {
			for (int offset : intervals) {
				if ((rootPitch + offset) % 12 == note.getPitchClass().ordinal()) {
					return true;
				}
			}
		}

		return false;
	}

	public static short keyToShort(ChordLevel key) {
		return (short) key.ordinal();
	}

}
