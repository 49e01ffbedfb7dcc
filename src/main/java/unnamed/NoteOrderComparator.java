/*
 * Orders NoteSpec values by the ordinal of primaryKey, falling back to secondaryKey's ordinal on a
 * tie.
 */
package unnamed;

import java.util.Comparator;

final class NoteOrderComparator implements Comparator<NoteSpec> {
  private NoteOrderComparator() {
    super();
  }

  @Override
  public int compare(NoteSpec note1, NoteSpec note2) {
    if (NoteSpec.primaryKey(note1).ordinal() < NoteSpec
        .primaryKey(note2).ordinal()) {
      return -1;
    }
    if (NoteSpec.primaryKey(note1).ordinal() > NoteSpec
        .primaryKey(note2).ordinal()) {
      return 1;
    }

    // Reached only when the primary ordinals are equal; equal secondary ordinals give 0.
    if (NoteSpec.secondaryKey(note1).ordinal() < NoteSpec
        .secondaryKey(note2).ordinal()) {
      return -1;
    } else if (NoteSpec.secondaryKey(note1).ordinal() > NoteSpec
        .secondaryKey(note2).ordinal()) {
      return 1;
    } else
      return 0;

  }
}
