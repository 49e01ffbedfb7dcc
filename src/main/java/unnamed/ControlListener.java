/*
 * A single-method callback that accepts one ChordEditEvent per notification.
 */
package unnamed;

public interface ControlListener {
	void accept(ChordEditEvent sValue);
}
