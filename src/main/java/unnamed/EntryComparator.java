/*
 * Orders Candidate objects ascending by primaryKey and breaks ties ascending by secondaryKey,
 * returning 0 only when both match.
 */
package unnamed;

import java.util.Comparator;

final class EntryComparator implements Comparator<Candidate> {
    private EntryComparator() {}

    @Override
    public int compare(Candidate e1, Candidate e2) {
      if (e1.primaryKey() < e2.primaryKey()) return -1;
      if (e1.primaryKey() > e2.primaryKey()) return +1;
      // With keys (2,5) against (2,7), the primaries tie, and 5 < 7 gives -1.
      if(e1.secondaryKey() < e2.secondaryKey()) return -1;
      if(e1.secondaryKey() > e2.secondaryKey()) return +1;
      return 0;
    }

    EntryComparator(EntryComparator other) {
      this();
    }
}
