package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogicRadioListener implements ActionListener {

    final LayoutPanelDialog owner;

    LogicRadioListener(LayoutPanelDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        LayoutPanelDialog.dispatchLogic(owner, event);
    }
}
