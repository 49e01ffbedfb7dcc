package unnamed;

import java.util.Comparator;

/**
 * Orders chords by their order value.
 */
final class ChordOrderComparator implements Comparator<SongChord> {
	
	private ChordOrderComparator() { }

	// Gives package access to the private constructor.
	ChordOrderComparator(ChordOrderComparator other) {
		this();
	}

	@Override
	public int compare(SongChord hc1, SongChord hc2) {
		if (hc1.getOrder() < hc2.getOrder())
			return -1;
		else if (hc2.getOrder() < hc1.getOrder())
			return 1;
		else
			return 0;
	}
}
