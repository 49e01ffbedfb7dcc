package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {
    final LayoutPanelDialog panel;

    ActionForwarder2(LayoutPanelDialog layoutPanelDialog) {
        this.panel = layoutPanelDialog;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        LayoutPanelDialog.dispatchLive(panel, e);
    }
}
