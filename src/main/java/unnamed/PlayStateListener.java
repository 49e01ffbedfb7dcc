/*
 * On each action from the transport panel's checkbox, publishes a session status text of kind 7
 * that carries whether the box is now selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayStateListener implements ActionListener {
    final TransportPanel owner;

   PlayStateListener(TransportPanel controller) {
      super();
        owner = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Boolean selected = Boolean.valueOf(owner.checkBox.isSelected());
        EventBus.dispatchSession(new StatusText(this, 7, selected));
   }

}
