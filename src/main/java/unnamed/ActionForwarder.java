package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

    final LayoutPanelDialog owner;

    ActionForwarder(LayoutPanelDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        LayoutPanelDialog.dispatchLogic(owner, event);
    }
}
