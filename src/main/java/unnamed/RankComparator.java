/*
 * Orders candidates by rank and breaks ties by sub-rank, lower values first; the package
 * constructor ignores its argument.
 */
package unnamed;

import java.util.Comparator;

final class RankComparator implements Comparator<Candidate>
{
	private RankComparator()
	{
	}

	@Override
	public int compare(Candidate c0, Candidate c1)
	{
		if(c0.getRank() < c1.getRank()) {
			return -1;
		}
		if(c0.getRank() > c1.getRank()) {
			return 1;
		}
		if(c0.getSubRank() < c1.getSubRank()) {
			return -1;
		}
		if(c0.getSubRank() > c1.getSubRank()) {
			return 1;
		}
		return 0;
	}

	RankComparator(RankComparator marker)
	{
		this();
	}
}
