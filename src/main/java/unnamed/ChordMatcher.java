/*
 * Wraps a chord voicing so that equals compares it with another wrapped voicing by a rule picked
 * from a compare-mode string: full equality through equals2, chord matching through matchesChord,
 * or same harmonic level. The constructor fixes the mode by testing the string against three
 * unmasked keywords. A string that matches none leaves mode at -1, and equality then falls back to
 * identity. hashCode is constant, so hash-based collections rely on equals alone.
 */
package unnamed;

class ChordMatcher {
   private final ChordVoicing target;
   private int mode = -1;
   final PatternSearch owner;
   private static final String[] keywords;
   // the keywords are stored XOR-masked and unmasked at class load
   static {
      String[] encoded = { "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int k = 0; k < chars.length; k++) {
            int mask;
            switch (k % 5) {
               case 0:
                  mask = 55;
                  break;
               case 1:
                  mask = 126;
                  break;
               case 2:
                  mask = 13;
                  break;
               case 3:
                  mask = 44;
                  break;
               default:
                  mask = 14;
                  break;
            }
            chars[k] = (char) (chars[k] ^ mask);
         }
         decoded[n] = new String(chars).intern();
      }
      keywords = decoded;
   }
   /**
    * Keywords are tried in the order 0, 2, 1. Without Fragment.verbose, the first match returns at
    * once. With it, checking goes on, and a later match overwrites mode.
    */
   public ChordMatcher(PatternSearch owner, ChordVoicing cv, String compMode) {
      boolean debug = Fragment.verbose;
      this.owner = owner;
      this.target = cv;
      try {
         if (keywords[0].equals(compMode)) {
            mode = 0;
            try {
               if (!debug) return;
            } catch (RuntimeException iae) {
               throw iae;
            }
         }
      } catch (RuntimeException iae) {
         throw iae;
      }
      try {
         try {
            if (keywords[2].equals(compMode)) {
               mode = 1;
               try {
                  if (!debug) return;
               } catch (RuntimeException iae) {
                  throw iae;
               }
            }
         } catch (RuntimeException iae) {
            throw iae;
         }
         try {
            try {
               if (keywords[1].equals(compMode)) {
                  mode = 2;
                  try {
                     if (!debug) return;
                  } catch (RuntimeException iae) {
                     throw iae;
                  }
               }
               // Without verbose, this is reached only when no keyword matched. In verbose mode it
               // is skipped, so an earlier match survives.
               if (!debug) mode = -1;
               return;
            } catch (RuntimeException iae) {
               throw iae;
            }
         } catch (RuntimeException iae) {
            throw iae;
         }
      } catch (RuntimeException iae) {
         throw iae;
      }
   }

   public boolean equals(Object obj) {
      try {
         if (obj instanceof ChordMatcher) {
            // Only this matcher's mode picks the rule; the other matcher's mode is never read. In
            // mode 2, any two chords of the same level are equal.
            switch (mode) {
              case 0:
                 return target.equals2(((ChordMatcher)obj).target);
              case 1:
                 return target.matchesChord(((ChordMatcher)obj).target);
              case 2:
                 return target.getChordLevel().equals(((ChordMatcher)obj).target.getChordLevel());
              default:
                 break;
            }
         }
         return super.equals(obj);
      } catch (RuntimeException iae) {
         throw iae;
      }
   }

   /**
    * A constant hash agrees with every equality rule above, since any two matchers that are equal
    * share it.
    */
   public int hashCode() {
      return 1;
   }
}
