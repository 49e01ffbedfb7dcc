package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageUpdateObserver implements ImageObserver {
	@Override
	public boolean imageUpdate(Image img, int infoflags,
			int x, int y, int width, int height) {
		return ((infoflags & ImageObserver.WIDTH) != ImageObserver.WIDTH);
			  //return true if further updates are needed, false once the width is known
	}

}
