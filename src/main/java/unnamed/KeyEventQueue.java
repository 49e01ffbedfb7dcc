/*
 * Intercepts keyboard events before normal AWT dispatch while key capture is enabled: each press
 * or release is logged, then passed to the main window's key handler, and presses also go to the
 * shortcut registry. A Space or Enter press is handled here and returns early, so it never reaches
 * the default dispatch. Alt or Control, depending on Constants.useControlKey, sets the window's
 * modifier-down state on press and clears it on release. All other events pass straight through.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

/**
 * Event queue that hands key presses and releases to the main window
 * before the normal dispatch.
 */
class KeyEventQueue extends EventQueue {
	
	private final MainWindow owner;

	KeyEventQueue (MainWindow a) {
		this.owner = a;
	}

	@Override
	protected void dispatchEvent(AWTEvent event) {
		if (MainWindow.isKeyCaptureEnabled() && event instanceof KeyEvent) {
			final KeyEvent keyevent = (KeyEvent)event;
			
			if (keyevent.getID() == KeyEvent.KEY_PRESSED) {
				
				// The log line is built from the decoded prefix, the key character, a decoded
				// separator and the event's timestamp.
				ErrorLog.log(strings[0] + keyevent.getKeyChar() + strings[2] + keyevent.getWhen(), LogCategory.LOG_MIDI_TRAFFIC);
				
				MainWindow.getKeyHandler(this.owner).keyPressed(keyevent);
				ShortcutRegistry.dispatchKeyEvent(keyevent);
				
				// Space returns before super.dispatchEvent, so focused components never receive
				// the press.
				switch (keyevent.getKeyCode()) {
					case KeyEvent.VK_SPACE :
						MainWindow.onSpaceKey(this.owner);
						return;
					case KeyEvent.VK_ENTER :
						// The two status events are sent only when the controller has a current
						// item; with none, Enter is still consumed.
						if (this.owner.controller.getCurrent() != null) {
							EventBus.dispatchSession(new StatusText(this, 7, Boolean.valueOf(true)));
							EventBus.dispatchSession(new StatusText(this, 6, Double.valueOf(0.0)));
						}
						// Enter is not passed on to the default dispatch
						return;
					// Only one of Alt or Control acts as the modifier, and the release branch
					// checks the same flag, so the state is cleared by the same key that set it.
					case KeyEvent.VK_ALT :
						if (!Constants.useControlKey)
							MainWindow.setModifierDown(this.owner, true);
						break;
					case KeyEvent.VK_CONTROL :
						if (Constants.useControlKey)
							MainWindow.setModifierDown(this.owner, true);
						break;
					default :
						break;
				}
			} else if (keyevent.getID() == KeyEvent.KEY_RELEASED) {
				
				ErrorLog.log(strings[1] + keyevent.getKeyChar() + strings[2] + keyevent.getWhen(), LogCategory.LOG_MIDI_TRAFFIC);
					
				MainWindow.getKeyHandler(this.owner).keyReleased(keyevent);
				
				switch (keyevent.getKeyCode()) {
					case KeyEvent.VK_ALT :
						if (!Constants.useControlKey)
							MainWindow.setModifierDown(this.owner, false);
						break;
					case KeyEvent.VK_CONTROL :
						if (Constants.useControlKey)
							MainWindow.setModifierDown(this.owner, false);
						break;
					default :
						break;
				}
			}
		}
		super.dispatchEvent(event);
	}

	/**
	 * Each character is XORed with one of five keys, chosen by its index mod 5 in a repeating
	 * cycle, and the result is interned; applying it twice gives back the input.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 13;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Built once at class load: entries 0 and 1 start the press and release log lines, and entry 2
	 * goes between the character and the time.
	 */
	private static final String[] strings = new String[]{
			decode(""),
			decode(""),
			decode("")
	};

}
