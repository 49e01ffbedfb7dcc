package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Holds one image for each {@link ButtonState} and returns the one for the current state.
 */
public class StateImages implements ImageObserver {
	/** The image to render when the button is not a pressed or mouse-over state. */
	Image defaultImage;
	/** The image to render when the button is in a mouse-over state. */
	Image mouseOverImage;
	/** The image to render when the button is in a pressed state. */
	Image pressedImage;
	/** The width of the widest image of the set. */
	int width;
	/** The height of the tallest image of the set. */
	int height;
	/** The state of this button. */
	ButtonState state;
	private static int[] stateOrdinals;

	/**
	 * Stores the three images and registers this object to observe their sizes.
	 */
	public StateImages(Image defaultImage, Image mouseOverImage, Image pressedImage) {
		this.defaultImage = defaultImage;
		this.mouseOverImage = mouseOverImage;
		this.pressedImage = pressedImage;
		width = 0;
		height = 0;
		this.state = ButtonState.Default;
		defaultImage.getWidth(this);
		defaultImage.getHeight(this);
		mouseOverImage.getWidth(this);
		mouseOverImage.getHeight(this);
		pressedImage.getWidth(this);
		pressedImage.getHeight(this);
	}

	/**
	 * Retrieves the button image corresponding to the current state of the button.
	 * 
	 * @return an {@link Image} object which must be drawn to render the current state of the button
	 */
	public Image getCurrentImage() {
		switch (getStateOrdinals()[this.state.ordinal()]) {
		case 1:
			return this.defaultImage;
		case 2:
			return this.mouseOverImage;
		case 3:
			return this.pressedImage;
		}
		return this.defaultImage;
	}

	/**
	 * Sets the current state of the button.
	 * 
	 * @param newState
	 *            the new {@link ButtonState} of the button
	 */
	public void setState(ButtonState newState) {
		this.state = newState;
	}

	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int imgwidth, int imgheight) {
		if ((infoflags & ImageObserver.WIDTH) == ImageObserver.WIDTH) {
			width = Math.max(width, imgwidth);
		}
		if ((infoflags & ImageObserver.HEIGHT) == ImageObserver.HEIGHT) {
			height = Math.max(height, imgheight);
		}
		return false;
	}

	static int[] getStateOrdinals() {
		int[] ords = stateOrdinals;
		if (ords != null)
			return ords;
		ords = new int[ButtonState.values().length];
		try {
			ords[ButtonState.Default.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ords[ButtonState.MouseOver.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ords[ButtonState.MousePressed.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		return stateOrdinals = ords;
	}
}
