/*
 * A comparable type that also exposes a float score.
 */
package unnamed;

public interface Scored<T> extends Comparable<T> {
	public float score();
}
