/*
 * Orders song chords by comparing their keys with NoteSpec.COMPARATOR. The one-argument
 * constructor ignores its argument.
 */
package unnamed;

import java.util.Comparator;

final class ChordLabelComparator
	implements Comparator<SongChord>
{
	@Override
	public int compare(SongChord chord0, SongChord chord1) {
		return NoteSpec.COMPARATOR.compare(SongChord.getKey(chord0), SongChord.getKey(chord1));
		}

	private ChordLabelComparator(){}

	ChordLabelComparator(ChordLabelComparator hccomparator)
	{
		this();
	}
	
}
