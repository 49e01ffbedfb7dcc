/*
 * Builds a list of ChannelStats from a Layout's parts, one per part, and sorts it in place after
 * giving every item a mode. It pulls per-item arrays (notes per beat, mean index, minimum id) in
 * the current sorted order. It also works as its own endless iterator: cursor and wrapped let
 * next() loop over the array again and again, and hasNext() signals the end of each lap.
 * iterator() gives a separate single pass that leaves that position alone.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public class CircularList implements Iterable<ChannelStats>, Iterator<ChannelStats> {
   private ChannelStats[] items;

   /**
    * Set only by the Layout constructor and copied by clone(); stays null when built from an
    * array.
    */
   private Layout source;

   private boolean built = false;

   /**
    * Shared by hasNext() and next(); after any next() it lies in 0..length-1.
    */
   int cursor = 0;

   /**
    * Set when next() wraps cursor back to 0, and cleared by the following hasNext().
    */
   boolean wrapped = false;

   // Log messages, stored obfuscated
   private static final String[] strings;

   static {
      strings = new String[] {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
      };
   }

   /** Reverses the XOR obfuscation applied to the stored strings. */
   private static String decode(final String encoded) {
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         final int key;
         // Keys repeat with period 5, so indices 0, 5, 10… share the first key, 1, 6, 11… the
         // second, and so on.
         switch (i % 5) {
            case 0:
               key = 120;
               break;
            case 1:
               key = 22;
               break;
            case 2:
               key = 69;
               break;
            case 3:
               key = 3;
               break;
            default:
               key = 61;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interned, so equal results share one String instance.
      return new String(chars).intern();
   }

   public CircularList(final Layout source) {
      ErrorLog.info(CircularList.strings[3] + source.label()
            + CircularList.strings[4], LogCategory.LOG_CLASSIFY_MSG);
      final Playable[] parts = source.parts();
      // When parts() returns null, items and source stay null and built stays false.
      if (parts != null) {
         this.items = new ChannelStats[parts.length];
         this.source = source;
         for (int i = 0; i < parts.length; i++) {
            // Each item keeps its original part index i, so the Layout position survives the sort
            // below.
            this.items[i] = new ChannelStats(parts[i], i);
         }
         this.applyAndSort(Param.scaleFitting);
         this.built = true;
      }
   }

   public CircularList(final ChannelStats[] items) {
      // Keeps the caller's array itself, with no copy; source stays null.
      this.items = items;
   }

   @Override
   public CircularList clone() {
      // The array is copied but its ChannelStats elements are shared; the copy starts with cursor
      // 0 and wrapped false.
      final CircularList copy = new CircularList(this.items.clone());
      copy.source = this.source;
      return copy;
   }

   public CircularList applyAndSort(final Param config) {
      ErrorLog.info(CircularList.strings[7], LogCategory.LOG_CLASSIFY_MSG);
      ChannelStats[] all;
      final int count = (all = this.items).length;
      int i = 0;
      while (i < count) {
         final ChannelStats item = all[i];
         // Modes are set before sorting, so any ordering that depends on them sees the new values.
         item.setMode(config);
         ++i;
      }
      Arrays.sort(this.items);
      return this;
   }

   public double[] getValues() {
      ErrorLog.info(CircularList.strings[2], LogCategory.LOG_CLASSIFY_MSG);
      final double[] values = new double[this.size()];
      for (int i = 0; i < this.size(); ++i) {
         // Index i follows the sorted order, not the original part order.
         values[i] = this.getPart(i).getNotesPerBeat();
      }
      return values;
   }

   public double[] refreshValues() {
      ErrorLog.info(CircularList.strings[0], LogCategory.LOG_CLASSIFY_MSG);
      final double[] values = new double[this.size()];
      for (int i = 0; i < this.size(); ++i) {
         values[i] = this.getItem(i).meanIndex();
         // Each mean is also written back as the item's bias.
         this.getItem(i).setBias(values[i]);
      }
      return values;
   }

   public double[] getFlags() {
      ErrorLog.info(CircularList.strings[6], LogCategory.LOG_CLASSIFY_MSG);
      final double[] values = new double[this.size()];
      for (int i = 0; i < this.size(); ++i) {
         values[i] = this.getItem(i).minId();
      }
      return values;
   }

   @Override
   public boolean hasNext() {
      // After a full lap, report the end once and re-arm for the next pass
      if (this.wrapped) {
         this.wrapped = !this.wrapped;
         return false;
      }
      // cursor is always below length after next(), so the end of a lap is signalled only by
      // wrapped. Example with 3 items: next() returns items 0, 1, 2; the third call sets cursor to
      // 0 and wrapped to true; hasNext() then returns false once, and the next lap starts at 0.
      // With 0 items this returns false.
      return this.cursor < this.items.length;
   }

   @Override
   public ChannelStats next() {
      final int current = this.cursor;
      ++this.cursor;
      // With an empty array this modulo by zero throws ArithmeticException.
      this.cursor %= this.items.length;
      if (this.cursor == 0) {
         this.wrapped = true;
      }
      return this.items[current];
   }

   @Override
   public void remove() {
      // Removes nothing: it only rewinds cursor and leaves wrapped unchanged.
      this.cursor = 0;
   }

   @Override
   public Iterator<ChannelStats> iterator() {
      // Fixed-size list view, one pass in sorted order, independent of cursor and wrapped.
      return Arrays.asList(this.items).iterator();
   }

   public void updateAll() {
      ErrorLog.info(CircularList.strings[5], LogCategory.LOG_CLASSIFY_MSG);
      for (final Iterator<ChannelStats> i = this.iterator(); i.hasNext(); ) {
         // Uses iterator(), so the cyclic position is not disturbed.
         i.next().logValues();
      }
   }

   public void resetAll() {
      ErrorLog.info(CircularList.strings[1], LogCategory.LOG_CLASSIFY_MSG);
      for (final Iterator<ChannelStats> i = this.iterator(); i.hasNext(); ) {
         i.next().logState();
      }
   }

   public int size() {
      return this.items.length;
   }

   public Playable getPart(final int index) {
      return this.items[index].getSource();
   }

   public ChannelStats getItem(final int index) {
      return this.items[index];
   }

   public Layout getSource() {
      return this.source;
   }
}
