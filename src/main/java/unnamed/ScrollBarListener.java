/*
 * Scroll bar listener that, unless the owning AutoPlayer is suppressed, marks it as scrolling and
 * copies the bar's value into its position, track index and slider.
 */
package unnamed;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class ScrollBarListener implements AdjustmentListener {
    final AutoPlayer owner;

    ScrollBarListener(final AutoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(final AdjustmentEvent evt) {
        if (!this.owner.suppressed) {
            AutoPlayer.markScrolling(this.owner, true);
            final JScrollBar scrollBar = (JScrollBar)evt.getSource();
            this.owner.position = scrollBar.getValue();
            // The thumb x is the value's fraction of the maximum times body width: value 50 of 200
            // over width 800 gives 200.
            AutoPlayer.getOverlay(this.owner).setThumbX((int)((scrollBar.getValue() / (double)scrollBar.getMaximum()) * UiLayout.bodySize.getWidth()));
            AutoPlayer.getTrack(this.owner).setIndex(scrollBar.getValue());
            AutoPlayer.getController(this.owner).getSlider().setValue(scrollBar.getValue());
        }
    }
}
