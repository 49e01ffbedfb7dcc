/*
 * Forwards each action event, along with the dialog it was built for, to
 * ListChooserDialog.dispatchAction, which decides what happens.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
   final ListChooserDialog target;

   CancelButtonListener(ListChooserDialog argTarget) {
      this.target = argTarget;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ListChooserDialog.dispatchAction(target, e);
   }
}
