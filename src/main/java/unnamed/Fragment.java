/*
 * Scored text fragment that is ordered by a score built from length, weight and level, while
 * equality and hashing use the text alone. parent starts as the fragment itself and, once set to
 * another fragment, is appended to toString.
 */
package unnamed;

public class Fragment implements Comparable<Fragment> {
   final String text;
   final int weight;
   final int level;
   final int code;
   Fragment parent;
   public static boolean verbose;
   private static final String[] labels;
   // the labels are stored XOR-masked and unmasked at class load
   static {
      String[] encoded = { "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int k = 0; k < chars.length; k++) {
            int mask;
            switch (k % 5) {
               case 0:
                  mask = 9;
                  break;
               case 1:
                  mask = 24;
                  break;
               case 2:
                  mask = 10;
                  break;
               case 3:
                  mask = 115;
                  break;
               default:
                  mask = 80;
                  break;
            }
            chars[k] = (char) (chars[k] ^ mask);
         }
         decoded[n] = new String(chars).intern();
      }
      labels = decoded;
   }
   public Fragment(int nm, String txt, int wt, int lev) {
      this.code = nm;
      this.text = txt;
      this.weight = wt;
      this.level = lev;
      // A fragment that is its own parent counts as a root; toString tests this identity.
      this.parent = this;
   }

   public int textLength() {
      return text.length();
   }

   /**
    * Length times weight times (level plus one): text abc with weight 2 and level 1 gives 3 * 2 *
    * 2 = 12.
    */
   public int score() {
      return textLength() * weight * (level + 1);
   }

   /**
    * Only text is compared, so code, weight, level and parent do not affect equality; hashCode
    * uses the same field, which keeps the two consistent.
    */
   public boolean equals(Object obj) {
      try {
         boolean result;
         if (obj instanceof Fragment) {
           result = text.equals(((Fragment)obj).text);
         } else {
           result = false;
         }
         return result;
      } catch (RuntimeException iae) {
         throw iae;
      }
   }

   public int hashCode() {
      return text.hashCode();
   }

   /**
    * Equal text gives 0, which agrees with equals. Otherwise the lower score sorts first, and
    * equal scores fall back to the natural order of the text; scores 12 and 20 give -8.
    */
   public int compareTo(Fragment match) {
      int retval = 0;
      try {
         if (equals(match)) {
            retval = 0;
         } else {
            retval = score() - match.score();
            if (retval == 0) {
               retval = text.compareTo(match.text);
            }
         }
      } catch (RuntimeException iae) {
         throw iae;
      }
      return retval;
   }

   /**
    * A root ends after weight/score/level with ]. Any other fragment appends its parent's own
    * toString, which recurses up the parent chain, and closes with }.
    */
   public String toString() {
      try {
         if (parent == this) {
            return new StringBuilder(String.valueOf(text.toString())).append(labels[1]).append(weight).append("/").append(score()).append("/").append(level).append("]").toString();
         } else {
            return new StringBuilder(String.valueOf(text.toString())).append(labels[1]).append(weight).append("/").append(score()).append("/").append(level).append(labels[0]).append(parent).append("}").toString();
         }
      } catch (RuntimeException iae) {
         throw iae;
      }
   }
}
