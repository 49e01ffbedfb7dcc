/*
 * Spring for an options panel layout whose value is how far the panel's preferred width exceeds
 * the owner's current width, and never negative. setValue is ignored, the preferred and minimum
 * values are 0, and the maximum is unbounded.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.Spring;

class TableSpring extends Spring {
   final OptionsPanel owner;
   private JPanel panel;

   public TableSpring(OptionsPanel outerInstance, JPanel panel) {
      this.owner = outerInstance;
      this.panel = panel;
   }

   @Override
   public void setValue(int value) {
   }

   @Override
   public int getValue() {
      // Example: an owner width of 400 and a preferred width of 550 give -150, which returns 150;
      // an owner width of 600 gives 50, which returns 0.
      int i = this.owner.getSize().width - this.panel.getPreferredSize().width;

      try {
         return i >= 0 ? 0 : -i;
      } catch (RuntimeException e) {
         throw e;
      }
   }

   @Override
   public int getPreferredValue() {
      return 0;
   }

   @Override
   public int getMinimumValue() {
      return 0;
   }

   @Override
   public int getMaximumValue() {
      return Integer.MAX_VALUE;
   }
}
