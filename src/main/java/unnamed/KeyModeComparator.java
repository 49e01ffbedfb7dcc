/*
 * Orders ChordSpec values by the ordinal of their first kind, then on a tie by the ordinal of
 * their second kind. Values equal in both compare as 0.
 */
package unnamed;

import java.util.Comparator;

final class KeyModeComparator implements Comparator<ChordSpec>
{
	private KeyModeComparator()
	{
	}

	@Override
	public int compare(ChordSpec c1, ChordSpec c2)
	{
		return ChordSpec.getFirstKind(c1).ordinal() < ChordSpec.getFirstKind(c2)
			.ordinal() ? -1
				   : ChordSpec.getFirstKind(c1).ordinal() > ChordSpec.getFirstKind(c2)
			.ordinal() ? 1
				   : ChordSpec.getSecondKind(c1).ordinal() < ChordSpec.getSecondKind(c2)
			.ordinal() ? -1
				   : ChordSpec.getSecondKind(c1).ordinal() > ChordSpec.getSecondKind(c2)
			.ordinal() ? 1 : 0;
	}
}
