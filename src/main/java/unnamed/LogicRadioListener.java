/*
 * Passes every action event to DawChoicePanel.dispatchLogic along with the panel given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogicRadioListener implements ActionListener {

    final DawChoicePanel owner;

    LogicRadioListener(DawChoicePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        DawChoicePanel.dispatchLogic(owner, event);
    }
}
