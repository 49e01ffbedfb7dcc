/*
 * Iterates the held chords of a chord group tree and skips chords that are not held. It walks the
 * starting group and then each ancestor up to the top, and after that the sibling chain of the
 * starting group. hasNext and next share one lookahead: findNext stores the chord it finds in next
 * and clears needsAdvance, and next() sets needsAdvance again so the following call searches anew.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator implements Iterator<Chord> {
   private ChordGroup root;
   private ChordGroup current;
   private Iterator<Chord> childIterator;
   private boolean started = true;
   Chord next;
   boolean needsAdvance = true;

   public NodeIterator(ChordGroup node) {
      if (node == null) {
         throw new IllegalArgumentException(ERROR_MESSAGE);
      } else {
         this.root = node;
         this.current = node;
         this.childIterator = node.plainIterator();
      }
   }

   @Override
   public boolean hasNext() {
      return this.findNext() != null;
   }

   @Override
   public Chord next() {
      // Returns null rather than throwing once the tree is exhausted, because findNext then leaves
      // next null.
      this.findNext();
      this.needsAdvance = true;
      return this.next;
   }

   // Finds the next held entry: walks up through getParent() first, then from the root along getSibling().
   public Chord findNext() {
      int mode = Chord.debugMode;
      if (!this.needsAdvance) {
         return this.next;
      }

      // With debugMode 0 the first pass checks hasNext before fetching, so an empty group never
      // calls next on its child iterator.
      boolean fetch = mode != 0;
      while (true) {
         if (fetch) {
            this.next = this.childIterator.next();
            Chord candidate = this.next;
            while (candidate.isHeld()) {
               this.needsAdvance = false;
               candidate = this.next;
               if (mode == 0) {
                  return candidate;
               }
            }
            fetch = false;
         } else if (this.childIterator.hasNext()) {
            fetch = true;
         } else {
            break;
         }
      }

      // Upward phase. When the top group has no parent, the walk switches to the starting group's
      // siblings, whose own children are iterated; the ancestors are not visited again.
      if (this.started) {
         if (this.current.getParent() == null) {
            this.started = false;
            this.current = this.root;
            if (mode == 0) {
               return this.findNext();
            }
         }

         this.current = this.current.getParent();
         this.childIterator = this.current.plainIterator();
         return this.findNext();
      }

      if (this.current.getSibling() != null) {
         this.current = this.current.getSibling();
         this.childIterator = this.current.plainIterator();
         return this.findNext();
      }

      this.next = null;
      return this.next;
   }

   @Override
   public void remove() {
      // Delegates to the child iterator of the group currently being walked.
      this.childIterator.remove();
   }

   private static final String ERROR_MESSAGE;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      char[] mask = new char[]{'`', 'z', 'W', 'm', '4'};

      for (int i = 0; i < chars.length; i++) {
         chars[i] ^= mask[i % mask.length];
      }

      ERROR_MESSAGE = new String(chars).intern();
   }
}
