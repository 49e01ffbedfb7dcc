/*
 * Walks Chords across linked ChordGroups: first the root's own children, then upward through each
 * parent's children, and afterwards across sibling groups. Its state is the current group, an
 * iterator over that group's children and a firstPass flag that separates the upward phase from
 * the sibling phase. next recurses each time the current child iterator runs out, switching groups
 * until it finds a chord or has nowhere left to go.
 */
package unnamed;

import java.util.Iterator;

public class TreeIterator implements Iterator<Chord> {
   private Iterator<Chord> childIterator;
   private ChordGroup root;
   private ChordGroup current;
   /**
    * True while climbing through parents; cleared once a group without a parent is reached.
    */
   private boolean firstPass = true;
   private static final String nullArgMessage;
   // the message is stored XOR-masked and unmasked at class load
   static {
      char[] chars = "".toCharArray();
      for (int k = 0; k < chars.length; k++) {
         int mask;
         switch (k % 5) {
            case 0:
               mask = 42;
               break;
            case 1:
               mask = 92;
               break;
            case 2:
               mask = 112;
               break;
            case 3:
               mask = 23;
               break;
            default:
               mask = 9;
               break;
         }
         chars[k] = (char) (chars[k] ^ mask);
      }
      nullArgMessage = new String(chars).intern();
   }
   /**
    * A null root is rejected with IllegalArgumentException; iteration starts on the root's
    * plainIterator.
    */
   public TreeIterator(ChordGroup root) {
      if (root != null) {
         this.root = root;
         this.current = root;
         this.childIterator = root.plainIterator();
      } else {
         throw new IllegalArgumentException(nullArgMessage);
      }
   }

   /**
    * Reports true while the current group has children left. Otherwise, in the upward phase, it is
    * true while a parent exists or, at the top, when root has a sibling. In the sibling phase it
    * is true when the current group has a sibling. It never looks inside the group it would move
    * to.
    */
   public boolean hasNext() {
      try {
         if (childIterator.hasNext()) {
            try {
               return true;
            } catch (IllegalArgumentException iae) {
               throw iae;
            }
         }
      } catch (IllegalArgumentException iae) {
         throw iae;
      }
      try {
         if (firstPass) {
            try {
               if (current.getParent() == null) {
                  try {
                     if (root.getSibling() != null) {
                        try {
                           return true;
                        } catch (IllegalArgumentException iae) {
                           throw iae;
                        }
                     }
                  } catch (IllegalArgumentException iae) {
                     throw iae;
                  }
               } else {
                  return true;
               }
            } catch (IllegalArgumentException iae) {
               throw iae;
            }
         } else if (current.getSibling() != null) {
            try {
               return true;
            } catch (IllegalArgumentException iae) {
               throw iae;
            }
         }
         return false;
      } catch (IllegalArgumentException iae) {
         throw iae;
      }
   }

   public Chord next() {
      try {
         if (childIterator.hasNext()) {
            try {
               return childIterator.next();
            } catch (IllegalArgumentException iae) {
               throw iae;
            }
         }
      } catch (IllegalArgumentException iae) {
         throw iae;
      }
      try {
         if (firstPass) {
            try {
               if (current.getParent() == null) {
                  try {
                     // At a group without a parent the upward phase ends and current goes back to
                     // root. With Chord.flags at zero, the child iterator stays exhausted, so the
                     // recursive call moves straight on to root's sibling. Example: root R with
                     // parent P and sibling S yields R's children, P's children, then S's children
                     // and those of S's later siblings.
                     firstPass = false;
                     current = root;
                     if (Chord.flags != 0) {
                        current = current.getParent();
                        childIterator = current.plainIterator();
                     }
                  } catch (IllegalArgumentException iae) {
                     throw iae;
                  }
               } else {
                  try {
                     // Moving up: the parent's children are iterated next.
                     current = current.getParent();
                     childIterator = current.plainIterator();
                  } catch (IllegalArgumentException iae) {
                     throw iae;
                  }
               }
               return next();
            } catch (IllegalArgumentException iae) {
               throw iae;
            }
         } else {
            try {
               // Each sibling's children are walked in turn; when no sibling remains, next returns
               // null instead of throwing NoSuchElementException.
               if (current.getSibling() != null) {
                  current = current.getSibling();
                  childIterator = current.plainIterator();
                  return next();
               }
               return null;
            } catch (IllegalArgumentException iae) {
               throw iae;
            }
         }
      } catch (IllegalArgumentException iae) {
         throw iae;
      }
   }

   public void remove() {
      // Removes from the children of whichever group is currently being walked.
      childIterator.remove();
   }
}
