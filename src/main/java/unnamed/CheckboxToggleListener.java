/*
 * Mirrors a PanelHelper's checkbox onto that helper's text field and a status label: checking it
 * enables, unlocks and shows both, and unchecking disables, locks and hides them.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

class CheckboxToggleListener implements ActionListener
{
   private final JLabel statusLabel;
   final PanelHelper owner;
   @Override
   public void actionPerformed (ActionEvent e)
   {
      // The checkbox and text field are fetched from the owner through PanelHelper's static
      // accessors on every use rather than being cached in this listener.
      if (PanelHelper.getCheckBox(owner).isSelected ())
      {
         PanelHelper.getTextField(owner).setEnabled (true);
         PanelHelper.getTextField(owner).setEditable (true);
         PanelHelper.getTextField(owner).setVisible (true);
         this.statusLabel.setVisible (true);
         if (!OptionDialog.flag)
         {
            return;
         }
      }
      PanelHelper.getTextField(owner).setEnabled (false);
      PanelHelper.getTextField(owner).setEditable (false);
      PanelHelper.getTextField(owner).setVisible (false);
      this.statusLabel.setVisible (false);
   }

   CheckboxToggleListener (PanelHelper owner, JLabel statusLabel)
   {
      this.owner = owner;
      this.statusLabel = statusLabel;
   }
}
