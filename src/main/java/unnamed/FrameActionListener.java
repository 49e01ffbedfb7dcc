package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameActionListener implements ActionListener {
    final AppWindow frame;

    FrameActionListener(AppWindow frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppWindow.handleAction(frame, e);
    }
}
