/*
 * Forwards the send dialog's submit button action to SendDialog.forwardSubmit, passing along the
 * owning dialog and the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendButtonListener implements ActionListener {
   final SendDialog owner;

   SendButtonListener(final SendDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      SendDialog.forwardSubmit(this.owner, actionEvent);
   }
}
