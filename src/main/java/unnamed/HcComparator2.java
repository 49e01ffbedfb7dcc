package unnamed;

import java.util.Comparator;

final class HcComparator2
	implements Comparator<Chord2>
{
	@Override
	public int compare(Chord2 chord0, Chord2 chord1) {
		return NoteSpec.COMPARATOR.compare(Chord2.getKey(chord0), Chord2.getKey(chord1));
		}

	private HcComparator2(){}

	HcComparator2(HcComparator2 hccomparator)
	{
		this();
	}
	
}
