/*
 * Holds ChordVoicing elements and finds, rewrites and merges them by the number each returns from
 * getIndex. Three of the loops walk the iterator with a checkNext flag that alternates between
 * testing hasNext and taking the next element. mergeAdjacent collapses runs of matching voicings
 * and renumbers the remaining ones upward from the first element's index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class ElementList extends ArrayList<ChordVoicing> {
   private static final long serialVersionUID = 2917053307308944769L;
   /**
    * Returns the first element whose getIndex equals kind, or null for an empty list or when
    * nothing matches.
    */
   public ChordVoicing findByKind(int kind) {
      int count = 0; // the methods run their plain path whatever ChordVoicing.cloneCount holds
      Iterator it = this.iterator();
      boolean checkNext = count == 0;
      while (true) {
         if (checkNext) {
            if (!it.hasNext()) {
               return null;
            }
            checkNext = false;
            continue;
         }
         ChordVoicing v = (ChordVoicing) it.next();
         ChordVoicing result = v;
         while (result.getIndex() == kind) {
            result = v;
            if (count == 0) {
               return result;
            }
         }
         checkNext = true;
      }
   }

   /**
    * Returns the list position of the first element whose getIndex equals kind, or -1 if there is
    * none; index counts each element passed.
    */
   public int indexOfKind(int kind) {
      int count = 0;
      int index = 0;
      Iterator it = this.iterator();
      boolean checkNext = count == 0;
      while (true) {
         if (checkNext) {
            if (!it.hasNext()) {
               return -1;
            }
            checkNext = false;
            continue;
         }
         ChordVoicing v = (ChordVoicing) it.next();
         if (v.getIndex() == kind) {
            return index;
         }
         index++;
         checkNext = true;
      }
   }

   /**
    * Replaces each element's voicing with one built by score.createVoicing from that element's
    * lower and upper bounds, with 0.0 for both other arguments.
    */
   public void applyTransform(Score score) {
      int count = 0;
      Iterator it = iterator();
      boolean checkNext = count == 0;
      while (true) {
         if (checkNext) {
            if (!it.hasNext()) {
               return;
            }
            checkNext = false;
            continue;
         }
         ChordVoicing v = (ChordVoicing) it.next();
         v.setVoicing(score.createVoicing(v.getLowerBound(), v.getUpperBound(), 0.0D, 0.0D));
         checkNext = true;
      }
   }

   /**
    * Lists with fewer than two elements are left as they are. Element 0 is kept unchanged. From
    * element 2 on, each element is compared with the current run head next, which starts as
    * element 1, and is either merged into it or starts a new run.
    */
   public void mergeAdjacent() {
      int count = 0;
      LinkedList<ChordVoicing> list = new LinkedList<ChordVoicing>();
      if (this.size() > 1) {
         ChordVoicing first = this.get(0);
         int kind = first.getIndex();
         ChordVoicing next = this.get(1);
         boolean flag = count == 0;
         int i = 2;
         while (true) {
            boolean match;
            if (flag) {
               if (i < this.size()) {
                  flag = false;
                  continue;
               }
               // The last open head is numbered like the others, then the list is rebuilt as
               // element 0 followed by the closed heads in order.
               kind++;
               next.setIndex(kind);
               list.add(next);
               this.clear();
               this.add(first);
               match = this.addAll(list);
               if (count == 0) {
                  return;
               }
            } else {
               // Element i is tested against the run head, whose bounds already include earlier
               // merges, not against element i-1.
               match = this.get(i).matchesChord(next);
            }
            // a matching voicing is merged into the current one, otherwise the current one is closed
            boolean merged = false;
            if (match) {
               // Merging extends the head to element i's upper bound and end time; element i
               // itself is dropped.
               next.setUpperBound(this.get(i).getUpperBound());
               next.setEndTime(this.get(i).getEndTime());
               merged = count == 0;
            }
            if (!merged) {
               // Closed heads are numbered from the first element's index plus one. Example: the
               // first element has index 5, element 2 matches element 1 and element 3 does not, so
               // element 1 absorbs element 2 and gets 6, element 3 gets 7, and the list becomes
               // [element 0, element 1, element 3].
               kind++;
               next.setIndex(kind);
               list.add(next);
               next = this.get(i);
            }
            i++;
            flag = true;
         }
      }
   }
}
