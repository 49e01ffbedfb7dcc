package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener {
   final SendDialog owner;

   ForwardingActionListener2(final SendDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      SendDialog.forwardSubmit(this.owner, actionEvent);
   }
}
