package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * This class posts an event depending on the state of the panel's check box.
 * </p>
 */
class ToggleActionListener implements ActionListener {

    final TransportPanel panel;

    /**
     * <p>
     * Class constructor.
     * </p>
     */
    ToggleActionListener(TransportPanel panel) {
        this.panel = panel;
    }

    /**
     * <p>
     * {@inheritDoc}
     * </p>
     *
     * Fired when the check box is clicked.
     *
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        if (panel.checkBox.isSelected()) EventBus.dispatchSession
                (new StatusText(this, 0, Integer.valueOf(1)));
        else EventBus 
                .dispatchSession(new StatusText(this, 2, Integer.valueOf(1)));
    }
}
