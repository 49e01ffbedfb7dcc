/*
 * Orders candidates by ascending priority, then by descending value delta. Priority 1 with delta 5
 * sorts before priority 1 with delta 3, which sorts before priority 2.
 */
package unnamed;

import java.util.Comparator;

final class SortOrderComparator implements Comparator<Candidate>
{
	@Override
	public int compare(Candidate model1, Candidate model2)
	{
		if (model1.getPriority() < model2.getPriority())
			return -1;

		if (model1.getPriority() > model2.getPriority())
			return 1;

		if (model1.getValueDelta() > model2.getValueDelta())
			return -1;

		if (model1.getValueDelta() < model2.getValueDelta())
			return 1;

		return 0;
	}

	private SortOrderComparator()
	{
		super();
	}

	/**
	 * Ignores its argument and only delegates to the private constructor.
	 */
	SortOrderComparator(SortOrderComparator ignored)
	{
		this();
	}
}
