/*
 * When a WizardWindow has closed, calls its onClose only if its suppressEvents is true, then
 * resets MainWindow's state and refreshes its view.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseListener extends WindowAdapter {

    final WizardWindow owner;

    CloseListener(WizardWindow owner){
        this.owner = owner;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        super.windowClosed(e);

        if(owner.suppressEvents){
            owner.onClose();
        }

        MainWindow.resetState();
        MainWindow.getInstance().refreshView();
    }
}
