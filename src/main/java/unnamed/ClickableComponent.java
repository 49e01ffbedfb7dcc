/*
 * Image button that can be latched active, showing its pressed image and dropping its own mouse
 * handling until it is set inactive again.
 */
package unnamed;

public class ClickableComponent extends StateImageButton {

	boolean active = false;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean isActive) {
		active = isActive;
		if (isActive()) {
			skin.setState(ButtonState.MousePressed);
			removeMouseListener(this);
			if (!UiLayout.updating)
				repaint();
			return;
		}
		skin.setState(ButtonState.Default);
		// Removing before adding keeps setActive(false) from registering this button as its own
		// listener a second time.
		removeMouseListener(this);
		addMouseListener(this);
		repaint();
	}

	public ClickableComponent(StateImages skin) {
		super(skin);
	}

}
