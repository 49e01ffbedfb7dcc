package unnamed;

import java.util.Comparator;

final class ScoreComparator2 implements Comparator<Candidate2> {

	private ScoreComparator2() {
	}

	@Override
	public int compare(Candidate2 c1, Candidate2 c2) {
		if (c1.score == c2.score) {
			return 0;
		}
		return c1.score < c2.score ? -1 : 1;
	}

}
