/*
 * Keeps a focused component visible inside its owner's scroll pane, and turns MainWindow shortcuts
 * off while it has focus and back on when it loses it.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

class FocusScroller implements FocusListener {
    private final JComponent target;
    final PanelHelper owner;

    public FocusScroller(PanelHelper owner, JComponent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        MainWindow.enableShortcuts();
    }

    // Scrolls the pane so that the focused component lies within the visible area.
    @Override
    public void focusGained(FocusEvent focusevent) {
        MainWindow.disableShortcuts();
        // i is the scroll value that puts the target's bottom 15 pixels above the view's bottom
        // edge; y 400, height 20 and view 300 give 135.
        int i = target.getLocation().y - PanelHelper.getViewArea(owner).getHeight() + target.getHeight() + 15;
        int j = target.getLocation().y;
        if (PanelHelper.getScrollPane(owner).getVerticalScrollBar().getValue() < i) {
            PanelHelper.getScrollPane(owner).getVerticalScrollBar().setValue(i);
        if (!OptionDialog.flag) return;
        }
        // If the target's top lies above the visible area, scrolls up so its top edge sits at the
        // top of the view.
        if (PanelHelper.getScrollPane(owner).getVerticalScrollBar().getValue() > j) PanelHelper.getScrollPane(owner).getVerticalScrollBar().setValue(j);
    }
}
