/*
 * Reacts to a toggle in the owning toolbar. Selecting it opens the StatusDialog singleton, and
 * deselecting it closes that dialog when one exists. Both transitions are reported to Tracker
 * together with the class of the event source.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateHandler implements ItemListener 
{
   final ToolbarPanel owner;
   @Override
   public void itemStateChanged (ItemEvent e)
   {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
         StatusDialog.getInstance ().show ();
         // Both track calls share their first two arguments and differ only in the third: S[3]
         // marks selection and S[0] marks deselection.
         Tracker.instance.track(S[2], S[1], S[3], e.getSource ().getClass ());
         if (!MainWindow.flag)
         {
            return;
         }
      }
      // Checks that getInstance returned a dialog before calling close on it.
      if (StatusDialog.getInstance () != null)
      {
         StatusDialog.getInstance ().close ();
      }
      Tracker.instance.track(S[2], S[1], S[0], e.getSource ().getClass ());
   }
   
   ItemStateHandler (ToolbarPanel owner)
   {
      this.owner = owner;
   }
   
   /**
    * Arguments passed to Tracker, built once when the class loads.
    */
   private static final String[] S = {
      decode (""), decode (""), decode (""), decode ("")
   };

   // XOR-decodes an obfuscated string literal
   private static String decode (String s)
   {
      char[] chars = s.toCharArray ();
      int i = 0;
      if (chars.length > 0) do
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 36;
               break;
            case 1:
               key = 98;
               break;
            case 2:
               key = 84;
               break;
            case 3:
               key = 35;
               break;
            default:
               key = 81;
               break;
         }
         chars[i] ^= key;
         i++;
      }
      while (i < chars.length);
      return new String (chars).intern ();
   }
}
