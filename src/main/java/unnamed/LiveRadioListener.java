package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LiveRadioListener implements ActionListener {
    final LayoutPanelDialog panel;

    LiveRadioListener(LayoutPanelDialog layoutPanelDialog) {
        this.panel = layoutPanelDialog;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        LayoutPanelDialog.dispatchLive(panel, e);
    }
}
