package unnamed;

import javax.swing.KeyStroke;

/**  
 * A KeyBinding pairs a numeric action id with a default KeyStroke.
 */
public class KeyBinding {
	private final int keyCode;
	private final KeyStroke keyStroke;

	/** 
	 * Creates a key binding for the given action id and KeyStroke.
	 * @param actionName the identifier for the action being bound
	 * @param key the keystroke for the given binding, eg. KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK);
	 */
	public KeyBinding (int actionName, KeyStroke key) {
		this.keyCode = actionName;
		this.keyStroke = key;
	}
	
	public KeyStroke getKeyStroke() {
		return keyStroke;
	}
	
	public int getKeyCode() {
		return keyCode;
	}

	public void fire(Object source) {
		CommandEvent meter = new CommandEvent(source, this.keyCode, Integer.valueOf(-1));
		EventBus.dispatchCommand(meter);
	}
}
