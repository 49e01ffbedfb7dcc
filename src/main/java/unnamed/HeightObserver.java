package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An image observer that stops receiving updates once the image's height
 * is known.
 * 
 */

public class HeightObserver implements ImageObserver
{
	/**
	 * <b>imageUpdate.</b> Returns false once the height flag is set.
	 */
	
	@Override
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) 
	{
		return (flags & ImageObserver.HEIGHT) != ImageObserver.HEIGHT;
	}

}
