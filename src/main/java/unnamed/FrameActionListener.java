/*
 * Passes each action event, with the report form it was built for, to ReportForm's static handler.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameActionListener implements ActionListener {
    final ReportForm frame;

    FrameActionListener(ReportForm frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ReportForm.handleAction(frame, e);
    }
}
