/*
 * Keeps a fixed table of key bindings, each pairing an integer command code with a keystroke, and
 * looks them up in both directions. dispatchKeyEvent turns a key event into a keystroke and passes
 * it to fireShortcut, which fires the first matching binding on the event's source; findShortcut
 * maps a command code back to its keystroke.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.KeyStroke;

/**
 * Singleton container for various Keyboard shortcuts
 *
 */
public class ShortcutRegistry {
	/**
	 * Every stroke uses the platform menu modifier (Ctrl or Command), so the same table works
	 * across systems. Adding SHIFT_MASK gives a separate stroke: modifier+S is command 3, while
	 * modifier+Shift+S is command 13.
	 */
	public static HashSet<KeyBinding> shortcuts = new HashSet<KeyBinding>(
				Arrays.asList(
					new KeyBinding( 14,
						KeyStroke.getKeyStroke(KeyEvent.VK_O,
							Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask())),
					new KeyBinding( 3,
						KeyStroke.getKeyStroke(KeyEvent.VK_S,
							Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask())),
					new KeyBinding( 13,
							KeyStroke.getKeyStroke(KeyEvent.VK_S,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask()+KeyEvent.SHIFT_MASK)),
					new KeyBinding(2,
						KeyStroke.getKeyStroke(KeyEvent.VK_E,
							Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask())),
					new KeyBinding( 4,
							KeyStroke.getKeyStroke(KeyEvent.VK_R,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask())),
					new KeyBinding( 5,
						KeyStroke.getKeyStroke(KeyEvent.VK_C,
							Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask())),
					new KeyBinding( 6,
							KeyStroke.getKeyStroke(KeyEvent.VK_D,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask())),
					new KeyBinding( 11,
							KeyStroke.getKeyStroke(KeyEvent.VK_Z,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask())),
					new KeyBinding( 12,
							KeyStroke.getKeyStroke(KeyEvent.VK_Y,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask())),
					new KeyBinding( 16,
						KeyStroke.getKeyStroke(KeyEvent.VK_H,
							Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask())),
					new KeyBinding( 18,
							KeyStroke.getKeyStroke(KeyEvent.VK_A,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask())),
					new KeyBinding( 24,
							KeyStroke.getKeyStroke(KeyEvent.VK_L,
								Toolkit.getDefaultToolkit()
									.getMenuShortcutKeyMask()+KeyEvent.SHIFT_MASK))

				)
			);

	public static void fireShortcut(
				final KeyStroke trigger,
				final Object target)
	{
		// Strokes are compared with KeyStroke.equals, so key code and modifiers must both agree. A
		// stroke with no binding does nothing, and no bindings are checked after the first match.
		iterate:for(final Iterator<KeyBinding> it = shortcuts.iterator();it.hasNext();) {
			final KeyBinding binding = it.next();
			if (binding.getKeyStroke().equals(trigger)) {
				binding.fire(target);
				break iterate;
			}
		}
	}

	public static void dispatchKeyEvent(final KeyEvent e) {
		fireShortcut(KeyStroke.getKeyStrokeForEvent(e), e.getSource());
	}

	/**
	 * Returns null for a null command and for a command with no binding, so callers cannot tell
	 * these two cases apart.
	 */
	public static KeyStroke findShortcut(final Integer command) {
		if (command!=null)
		{

		for(final Iterator<KeyBinding> it =
						shortcuts.iterator();it.hasNext();)
		{
			final KeyBinding binding = it.next();
			if (command.intValue() == binding.getCommand())
			{
				return binding.getKeyStroke();
			}
		}
		}
		return null;
	}
}
