package unnamed;

import java.util.Comparator;

final class ScoreComparator2 implements Comparator<Part> {

	private ScoreComparator2() {
	}

	@Override
	public int compare(Part c1, Part c2) {
		if (c1.score == c2.score) {
			return 0;
		}
		return c1.score < c2.score ? -1 : 1;
	}

}
