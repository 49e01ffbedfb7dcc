/*
 * Keeps a value label and the owner dialog's timeline panel in step with a slider. On each change
 * event, the label is rewritten as a fixed prefix followed by the slider's integer value, and that
 * same value is pushed into the timeline panel.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener
{
   private final JLabel valueLabel;
   private final JSlider slider;
   final ColorSettingsDialog owner;
   @Override
   public void stateChanged (ChangeEvent e)
   {
      this.valueLabel.setText (S + 
            Integer.toString (this.slider.getValue ()));
      // The timeline panel is reached through ColorSettingsDialog's static accessor on the owner,
      // not held as a field here.
      ColorSettingsDialog.getTimelinePanel (owner).setValue (this.slider.getValue ());
   }

   SliderChangeListener (ColorSettingsDialog owner, JLabel label, 
         JSlider slider)
   {
      this.owner = owner;
      this.valueLabel = label;
      this.slider = slider;
   }
   
   /**
    * Label prefix, computed once in the static initializer by XORing each character with a key
    * chosen by its index modulo 5.
    */
   private static final String S;
   static{
      char[] s = "".toCharArray ();
      int i = 0;
      if (s.length > 0) do
      {
         switch (i % 5)
         {
            case 0:
               s[i] ^= 81;
               break;
            case 1:
               s[i] ^= 8;
               break;
            case 2:
               s[i] ^= 73;
               break;
            case 3:
               s[i] ^= 60;
               break;
            default:
               s[i] ^= 30;
               break;
         }
         i++;
      }
      while (i < s.length);
      S = new String (s).intern();
   }
}
