package unnamed;

import java.util.Comparator;

final class ChordComparator implements Comparator<Chord2> {
    @Override
    public int compare(final Chord2 arg1, final Chord2 arg2) {
      return NoteSpec.COMPARATOR.compare(Chord2.getSortKey(arg1), Chord2.getSortKey(arg2));
    }
}
