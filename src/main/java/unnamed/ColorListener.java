/*
 * A single-method callback that is handed an int index when notified.
 */
package unnamed;

public interface ColorListener {
	void onColorChanged(int index);
}
