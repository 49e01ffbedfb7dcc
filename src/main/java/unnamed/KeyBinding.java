package unnamed;

import javax.swing.KeyStroke;

/**  
 * A KeyBinding pairs a numeric action id with a default KeyStroke.
 */
public class KeyBinding {
	private final int command;
	private final KeyStroke keyStroke;

	/** 
	 * Creates a key binding for the given action id and KeyStroke.
	 * @param command the identifier for the action being bound
	 * @param key the keystroke for the given binding, eg. KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK);
	 */
	public KeyBinding (int command, KeyStroke key) {
		this.command = command;
		this.keyStroke = key;
	}
	
	public KeyStroke getKeyStroke() {
		return keyStroke;
	}
	
	public int getCommand() {
		return command;
	}

	public void fire(Object source) {
		EventBus.dispatchCommand(new CommandEvent(source, this.command, Integer.valueOf(-1)));
	}
}
