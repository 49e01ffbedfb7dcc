package unnamed;

/** The states an image button is drawn in. */
public enum ButtonState {
	Default, MouseOver, MousePressed
}
