/*
 * Casts any object to JCheckBox; null passes through, and any other type throws
 * ClassCastException.
 */
package unnamed;

import javax.swing.JCheckBox;

class ComponentUtil {
	static JCheckBox asCheckBox(Object component) {
		return (JCheckBox) component;
	}
}
