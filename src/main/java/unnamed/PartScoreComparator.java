/*
 * Orders parts by ascending score field; equal scores compare as 0.
 */
package unnamed;

import java.util.Comparator;

final class PartScoreComparator implements Comparator<Part> {

	private PartScoreComparator() {
	}

	@Override
	public int compare(Part c1, Part c2) {
		if (c1.score == c2.score) {
			return 0;
		}
		return c1.score < c2.score ? -1 : 1;
	}

}
