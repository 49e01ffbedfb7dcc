/*
 * Forwards every action event, together with the dialog it was built with, to
 * ErrorDialog.exitFrom, so a component's listener can reach it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
    final ErrorDialog dialog;

    ActionDelegate(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        ErrorDialog.exitFrom(dialog, actionevent);
    }
}
