/*
 * Holds adjustable tuning defaults; decay alone is fixed at 0.995.
 */
package unnamed;

public class TuningParams {
    public final double decay = 0.995;
    public int windowSize = 200;
    public double threshold = 0.8;
    public double scale = 1.0;
}
