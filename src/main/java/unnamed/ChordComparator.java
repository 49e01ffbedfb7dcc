/*
 * Orders chords by passing each chord's sort key to the shared NoteSpec.COMPARATOR.
 */
package unnamed;

import java.util.Comparator;

final class ChordComparator implements Comparator<SongChord> {
    @Override
    public int compare(final SongChord arg1, final SongChord arg2) {
      return NoteSpec.COMPARATOR.compare(SongChord.getSortKey(arg1), SongChord.getSortKey(arg2));
    }
}
