package unnamed;

import java.util.Comparator;

final class PartScoreDescendingComparator implements Comparator<Part> {
	private PartScoreDescendingComparator() {
	}

	/**
	 * Orders parts by descending score: returns 1 when the left item
	 * has a lower score than the right one and -1 in the opposite case.
	 */
	public int compare(Part c1, Part c2) {
		if (c1.score == c2.score)
			return 0;

		if (c1.score < c2.score)
			return 1;

		return -1;
	}
}
