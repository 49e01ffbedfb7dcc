/*
 * Timer callback that shifts a ValueSpinner's value by a fixed offset on each tick and speeds the
 * timer up while it keeps firing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class ValueUpdater implements ActionListener {
    long lastAdjustTime;
    final ValueSpinner owner;
    private final int offset;

    ValueUpdater(ValueSpinner spinner, int offset) {
        this.owner = spinner;
        this.offset = offset;
        this.lastAdjustTime = System.currentTimeMillis();
    }

    public void actionPerformed(ActionEvent event) {
        // The current value is read from the session and rounded to the nearest integer before the
        // offset is added.
        int value = (int)Math.round(AppContext.current().getSession().readValue(this.owner.value)) + this.offset;
        this.owner.setValue(value);
        // After more than a second since the last speed-up, the delay halves with a floor of 30
        // ms: 400, 200, 100, 50, then 30.
        if (System.currentTimeMillis() - this.lastAdjustTime > 1000L) {
            Timer timer = (Timer)event.getSource();
            timer.setDelay(Math.max(timer.getDelay() / 2, 30));
            this.lastAdjustTime = System.currentTimeMillis();
        }

    }
}
