package unnamed;

import java.util.Comparator;

/**
 * Orders chords by their order value.
 */
final class ChordOrderComparator implements Comparator<Chord2> {
	
	private ChordOrderComparator() { }

	// Gives package access to the private constructor.
	ChordOrderComparator(ChordOrderComparator other) {
		this();
	}

	@Override
	public int compare(Chord2 hc1, Chord2 hc2) {
		if (hc1.getOrder() < hc2.getOrder())
			return -1;
		else if (hc2.getOrder() < hc1.getOrder())
			return 1;
		else
			return 0;
	}
}
