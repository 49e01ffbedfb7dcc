/*
 * Binds a dial widget to a model's current and maximum values and pushes each stepped change into
 * the enclosing track pane. Every step asks the model to accept the new value and does nothing if
 * setCurrent returns false. Accepted steps update the dial and rebuild the pane's preview label
 * and range. The two notifying steps also post a ChordEditEvent through EventBus, carrying the
 * current and auxiliary values.
 */
package unnamed;

import java.awt.Rectangle;

public class StepperPanel extends DialWidget {
   private static final String tag;

   public StepperPanel(final TrackPane componentHost) {
      // Copies the model's current value and maximum into the dial once, here; later changes reach
      // the dial through refresh, onShow and the step methods.
      super(componentHost, StepperPanel.tag);
      this.setValue(this.getModel().current);
      this.setMaximum(this.getModel().maximum);
   }

   @Override
   public void layoutIn(final Rectangle rectangle) {
      // The dial size is 0.21875 of the given height, truncated to int: a height of 100 gives
      // 21.875, so 21.
      this.setDialSize((int)(rectangle.height * 0.21875));
   }

   @Override
   public void refresh() {
      this.setRange(this.getModel().current, this.getModel().maximum);
   }

   @Override
   public void onShow() {
      this.setRange(this.getModel().current, this.getModel().maximum);
   }

   @Override
   protected void stepDown() {
      final boolean a = this.getModel().setCurrent(this.getModel().current + 1);
      try {
         if (a) {
            this.applyCurrent();
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
   }

   @Override
   protected void stepUp() {
      final boolean a = this.getModel().setCurrent(this.getModel().current - 1);
      try {
         if (a) {
            this.applyCurrent();
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
   }

   @Override
   protected void incrementAndNotify() {
      final boolean a = this.getModel().setCurrent(this.getModel().current + 1);
      try {
         if (a) {
            this.applyCurrent();
            this.onValueChanged();
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
   }

   @Override
   protected void decrementAndNotify() {
      final boolean a = this.getModel().setCurrent(this.getModel().current - 1);
      try {
         if (a) {
            this.applyCurrent();
            this.onValueChanged();
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
   }

   /**
    * Updates the dial first, then builds the pane's preview chord to set its label and refreshes
    * the pane. Last, it passes current and auxValue to the pane's setRange.
    */
   private void applyCurrent() {
      this.setValue(this.getModel().current);
      final Chord note = this.getTrackPane().buildPreview();
      this.getTrackPane().setLabel(note.getDisplayName());
      this.getTrackPane().refresh();
      this.getTrackPane().setRange(this.getModel().current, this.getModel().auxValue);
   }

   @Override
   protected void onValueChanged() {
      // The event payload is a two-element array, with current first and auxValue second.
      final ChordEditEvent clickEvent = new ChordEditEvent(this.getControl(), 0, new Integer[] { this.getModel().current, this.getModel().auxValue });
      EventBus.dispatchControl(clickEvent);
   }

   // Decodes the XOR-masked tag string.
   static {
      // The tag handed to the superclass is built by XORing each character with a key picked by
      // its position modulo 5.
      final char[] chars = "".toCharArray();
      int pos = 0;
      if (chars.length > 0) do {
         final int key;
         switch (pos % 5) {
            case 0: {
               key = 64;
               break;
            }
            case 1: {
               key = 75;
               break;
            }
            case 2: {
               key = 4;
               break;
            }
            case 3: {
               key = 26;
               break;
            }
            default: {
               key = 108;
               break;
            }
         }
         chars[pos] = (char)(chars[pos] ^ key);
         ++pos;
      } while (pos < chars.length);
      tag = new String(chars).intern();
   }
}
