package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FadeAnimator implements ActionListener
{
    final NotificationOverlay owner;

    private FadeAnimator(NotificationOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ie)
    {
        synchronized(this.owner)
        {
            if(owner.isShown())
            {
                owner.setAlpha(owner.getAlpha() + 0.05F);

                if(owner.getAlpha() > 0.85F)
                {
                    owner.setAlpha(0.85F);
                    owner.getAnimationTimer().stop();
                    owner.setAnimationTimer(null);

                    if(owner.isHidePending())
                    {
                        owner.setHideRequested(false);
                        if(owner.getMessage().getDelay() != 0)
                        {
                            owner.getHideTimer().setInitialDelay(owner.getMessage().getDelay());
                            owner.getHideTimer().start();
                        }
                    }
                }
            }
            else
            {
                owner.setAlpha(owner.getAlpha() - 0.05F);

                if(owner.getAlpha() < 0.0F)
                {
                    owner.setAlpha(0.0F);

                    owner.getAnimationTimer().stop();
                    owner.setAnimationTimer(null);
                    owner.removeMouseListener(NotificationOverlay.getMouseHandler(owner));

                    owner.setVisible(false);
                    owner.setMessage(null);
                    showNextNotice();
                }
            }
        }

        owner.repaint();
    }

    private void showNextNotice() {
        if(!NotificationOverlay.getHolding(owner)) {

            synchronized(NotificationOverlay.getPendingMessages(owner)) {
                owner.setHideRequested(false);
                final Notification next = (Notification) NotificationOverlay.getPendingMessages(owner).poll();
                if((next != null)) {
                	Timer timer = new Timer(3000, new ActionForwarder5(this, next));
                    timer.setRepeats(false);
                    timer.start();
                } else {
                    NotificationOverlay.setHidePending(owner, false);
                }
            }
        }
    }
}
