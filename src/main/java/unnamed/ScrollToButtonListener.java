/*
 * Action listener that scrolls the owner's scroll pane vertically to the clicked button's y
 * location, bringing that spot into view.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ScrollToButtonListener implements ActionListener {
    final PanelHelper owner;
    private final JButton button;

    ScrollToButtonListener(final PanelHelper owner, final JButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        PanelHelper.getScrollPane(this.owner).getVerticalScrollBar().setValue(this.button.getLocation().y);
    }
}
