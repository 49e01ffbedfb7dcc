/*
 * Orders NoteSpec objects by the ordinal of their primary key and breaks ties by the ordinal of
 * their secondary key. It returns 0 only when both ordinals are equal.
 */
package unnamed;

import java.util.Comparator;

final class SortKeyComparator
  implements Comparator<NoteSpec>
{
  private SortKeyComparator() {}

  SortKeyComparator(SortKeyComparator paramSortKeyComparator)
  {
    this();
  }

  public int compare(NoteSpec paramNoteSpec1, NoteSpec paramNoteSpec2)
  {
    if (NoteSpec.getPrimaryKey(paramNoteSpec1).ordinal() < NoteSpec.getPrimaryKey(paramNoteSpec2).ordinal()) {
      return -1;
    }
    if (NoteSpec.getPrimaryKey(paramNoteSpec1).ordinal() > NoteSpec.getPrimaryKey(paramNoteSpec2).ordinal()) {
      return 1;
    }
    // This is reached only when the primary ordinals are equal; for example, primary ordinals 2
    // and 2 fall through to this secondary comparison.
    if (NoteSpec.getSecondaryKey(paramNoteSpec1).ordinal() < NoteSpec.getSecondaryKey(paramNoteSpec2).ordinal()) {
      return -1;
    }
    if (NoteSpec.getSecondaryKey(paramNoteSpec1).ordinal() > NoteSpec.getSecondaryKey(paramNoteSpec2).ordinal()) {
      return 1;
    }
    return 0;
  }
}
