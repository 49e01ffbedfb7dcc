/*
 * Steps a notification overlay's fade on each timer tick. While the overlay is shown, it raises
 * alpha toward 0.85 and may then start the hide timer. Once the overlay is no longer shown, it
 * lowers alpha to zero, takes the overlay down and schedules the next queued notice. Overlay state
 * is read and written through static accessors on the owner while its monitor is held, and the
 * pending queue is locked separately.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FadeAnimator implements ActionListener
{
    final NotificationOverlay owner;

    FadeAnimator(NotificationOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ie)
    {
        // Locking the owner keeps alpha, the timers and the message from being changed mid-step by
        // other code that synchronizes on the same overlay.
        synchronized(this.owner)
        {
            if(NotificationOverlay.isShown(owner))
            {
                NotificationOverlay.setAlpha(owner, NotificationOverlay.getAlpha(owner) + 0.05F);

                // An overshoot is clamped, which ends the fade-in: 0.82 steps to 0.87 and is set
                // back to 0.85.
                if(NotificationOverlay.getAlpha(owner) > 0.85F)
                {
                    NotificationOverlay.setAlpha(owner, 0.85F);
                    NotificationOverlay.getAnimationTimer(owner).stop();
                    NotificationOverlay.setAnimationTimer(owner, null);

                    if(NotificationOverlay.isHidePending(owner))
                    {
                        NotificationOverlay.setHideRequested(owner, false);
                        // A delay of zero starts no hide timer, so the notice stays until it is
                        // hidden some other way.
                        if(NotificationOverlay.getMessage(owner).getDelay() != 0)
                        {
                            NotificationOverlay.getHideTimer(owner).setInitialDelay(NotificationOverlay.getMessage(owner).getDelay());
                            NotificationOverlay.getHideTimer(owner).start();
                        }
                    }
                }
            }
            else
            {
                NotificationOverlay.setAlpha(owner, NotificationOverlay.getAlpha(owner) - 0.05F);

                // For example, 0.03 steps to -0.02 and is clamped to 0, which finishes the
                // fade-out.
                if(NotificationOverlay.getAlpha(owner) < 0.0F)
                {
                    NotificationOverlay.setAlpha(owner, 0.0F);

                    NotificationOverlay.getAnimationTimer(owner).stop();
                    NotificationOverlay.setAnimationTimer(owner, null);
                    owner.removeMouseListener(NotificationOverlay.getMouseHandler(owner));

                    owner.setVisible(false);
                    NotificationOverlay.setMessage(owner, null);
                    showNextNotice();
                }
            }
        }

        // Repaints on every tick, outside the lock, so that each alpha step is drawn.
        owner.repaint();
    }

    static NotificationOverlay getOwner(FadeAnimator animator) {
        return animator.owner;
    }

    static void triggerNext(FadeAnimator animator) {
        animator.showNextNotice();
    }

    private void showNextNotice() {
        if(!NotificationOverlay.isHolding(owner)) {

            synchronized(NotificationOverlay.getPendingMessages(owner)) {
                NotificationOverlay.setHideRequested(owner, false);
                final Notification next = NotificationOverlay.getPendingMessages(owner).poll();
                if((next != null)) {
                	// The next notice is shown by a one-shot timer 3000 ms later, not at once.
                	Timer timer = new Timer(3000, new ShowNotificationListener(this, next));
                    timer.setRepeats(false);
                    timer.start();
                } else {
                    // When the queue is empty, the hide-pending flag is cleared.
                    NotificationOverlay.setHidePending(owner, false);
                }
            }
        }
    }
}
