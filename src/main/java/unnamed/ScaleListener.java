/*
 * A callback that is handed a changed zoom factor.
 */
package unnamed;

public interface ScaleListener {
	void onZoomChanged(double zoom);
}
