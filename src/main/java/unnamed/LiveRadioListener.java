/*
 * Passes each action event to DawChoicePanel.dispatchLive together with the panel given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LiveRadioListener implements ActionListener {
    final DawChoicePanel panel;

    LiveRadioListener(DawChoicePanel panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        DawChoicePanel.dispatchLive(panel, e);
    }
}
