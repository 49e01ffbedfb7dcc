package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder4 implements ActionListener {
   final ListChooserDialog target;

   ActionForwarder4(ListChooserDialog argTarget) {
      this.target = argTarget;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ListChooserDialog.dispatchAction(target, e);
   }
}
