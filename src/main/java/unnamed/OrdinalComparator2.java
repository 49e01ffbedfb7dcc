package unnamed;

import java.util.Comparator;

final class OrdinalComparator2 implements Comparator<ChordSpec>
{
	private OrdinalComparator2()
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
