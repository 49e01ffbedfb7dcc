package unnamed;

import javax.swing.JToggleButton;

/** Enables the toolbar's status toggle while a song is open (frame events 4 opened, 3 closed). */
class ToggleEnabler implements FrameListener {

	final ToolbarPanel owner;
	private final JToggleButton button;

	ToggleEnabler(ToolbarPanel owner, JToggleButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onValue(TypedElement element) {
		if (element.getType() == 4)
			button.setEnabled(true);
		else if (element.getType() == 3) {
			button.setSelected(false);
			button.setEnabled(false);
		}
	}
}
