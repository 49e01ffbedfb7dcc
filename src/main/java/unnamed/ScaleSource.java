/*
 * A zoom listener that also reports the zoom it prefers.
 */
package unnamed;

public interface ScaleSource extends ScaleListener {
	double getPreferredZoom();
}
