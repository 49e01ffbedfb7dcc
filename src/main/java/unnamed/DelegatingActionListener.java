/*
 * Forwards every action event to DawChoicePanel.dispatchNone, together with the panel given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener {
   final DawChoicePanel owner;

   DelegatingActionListener(final DawChoicePanel owner) {
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      DawChoicePanel.dispatchNone(this.owner, actionEvent);
   }
}
