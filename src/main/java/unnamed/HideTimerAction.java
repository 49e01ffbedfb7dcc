package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The overlay's hide timer: fades the shown message out. */
class HideTimerAction implements ActionListener {

	final NotificationOverlay owner;

	HideTimerAction(NotificationOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		synchronized (owner) {
			NotificationOverlay.setHideRequested(owner, false);
			owner.fadeOut();
		}
	}
}
