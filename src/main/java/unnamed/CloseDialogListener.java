/*
 * On any action, closes the delivery dialog, and also disposes the mail reporter's frame once a
 * message has been sent.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
  
  final DeliveryDialog dialog;
  
  CloseDialogListener(DeliveryDialog peer) {
    this.dialog = peer;
  }
  
  public void actionPerformed(ActionEvent event) {
    if (MailReporter.messageSent) {
      MailReporter.frame.dispose();
    }
    dialog.setVisible(false);
    dialog.dispose();
  }

} // CloseDialogListener
