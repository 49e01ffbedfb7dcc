package unnamed;

import java.awt.event.MouseAdapter;

/**
 * A MouseAdapter bound to its owning overlay.
 */
class OverlayMouseListener extends MouseAdapter {
    final NotificationOverlay owner;

   OverlayMouseListener(NotificationOverlay notificationOverlay) {
      super();
        owner = notificationOverlay;
    }

}
