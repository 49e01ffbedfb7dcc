/*
 * Action listener that asks NotificationOverlay to display its stored Notification for the owner
 * that FadeAnimator.getOwner returns for its animator.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowNotificationListener implements ActionListener {

    final FadeAnimator animator;
    private final Notification notification;
    
    ShowNotificationListener(FadeAnimator target, Notification arg1) {
        animator = target;
        notification = arg1;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        NotificationOverlay.displayMessage(FadeAnimator.getOwner(animator), notification);
    }

}
