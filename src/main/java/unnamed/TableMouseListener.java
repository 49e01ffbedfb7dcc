package unnamed;

import java.awt.event.MouseAdapter;

/**
 * A MouseAdapter bound to its owning overlay.
 */
class TableMouseListener extends MouseAdapter {
    final NotificationOverlay owner;

   TableMouseListener(NotificationOverlay notificationOverlay) {
      super();
        owner = notificationOverlay;
    }

}
