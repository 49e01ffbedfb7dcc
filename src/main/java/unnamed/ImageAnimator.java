/*
 * Animates the ToolbarPanel's corner image on its own thread while frames are requested.
 * requestFrame raises a pending count and wakes the loop; releaseFrame lowers it, never below
 * zero. The constructor hands this animator to two EventBus handlers. run first loads twenty
 * frames with a MediaTracker, then cycles through them, one every 70 ms, until interrupted.
 */
package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;

/**
 * A task that loads animation frames and cycles them on the owner
 * while frames are requested.
 * 
 */
class ImageAnimator implements Runnable
{
    /**
     * Outstanding requests, guarded by this object's lock and checked by run before each frame.
     */
    private int pendingCount;

    private Image[] frames;
    
    final ToolbarPanel owner;
    
    /**
     * <b>ImageAnimator.</b>
     * @param owner the class to redraw
     */
    
    public ImageAnimator(ToolbarPanel owner)
    {
        this.owner = owner;
        this.pendingCount = 0;
        
        EventBus.addControlListener(new ForwardingHandler(this));
        EventBus.addProgramListener(new EventForwarder(this));
	}
    
    public synchronized void requestFrame()
    {
        ++pendingCount;
        // Wakes the run loop if it is waiting because the count was zero.
        notify();
    }
    
    public synchronized void releaseFrame()
    {
    	// Stops at zero, so extra releases cannot cancel a later request.
    	if (pendingCount > 0)
    		--pendingCount;
    }
    
    // loads the frames, then animates them
    @Override
    public void run()
    {
        this.frames = new Image[20];
        MediaTracker tracker = new MediaTracker(owner);
        
        // load frames
        
        for (int i = 0; i < 20; ++i)
        {
            // Path of frame i is strings[1], then i, then strings[0], for i from 0 to 19.
            frames[i] = UiLayout.loadImage(new StringBuilder(strings[1]).append(i).append(strings[0]).toString());
            tracker.addImage(frames[i], i);
        }

        try
        {
            // Blocks until all twenty images have finished loading or failed. An interrupt is only
            // logged, and animation starts anyway.
            tracker.waitForAll();
        }
        catch (InterruptedException e)
        {
            ErrorLog.error(e);
        }

        // draw
        
        try
        {
            int i = 0;

            while (true)
            {
            	synchronized(this)
            	{
            		// An if, not a loop: one wake-up draws at least one frame, and while the count
            		// stays above zero frames keep coming without waiting.
            		if (pendingCount <= 0)
            			wait();
            	}

                owner.cornerImage = frames[i];
                owner.repaint();
                // About 14 frames per second, so a full cycle of 20 frames takes 1.4 s.
                Thread.sleep(70); 
                
            	++i;
                // loop it!

                if (i >= 20)
                {
                	i = 0;
                }
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt during wait or sleep ends the animation after being logged.
            ErrorLog.error(e);
        }
    }

    /**
     * Static accessor that returns the panel the animator draws on.
     */
    static ToolbarPanel getOwner(ImageAnimator instance)
    {
    	return instance.owner;
    }

    private static final String[] strings;
    
    static
    {
    	String[] decoded = new String[2];
    	
    	decoded[0] = decode("");
    	decoded[1] = decode("");
    	
    	strings = decoded;
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
