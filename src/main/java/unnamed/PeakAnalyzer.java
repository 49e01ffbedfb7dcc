/*
 * Holds public static tuning values and one routine that picks a level out of a list of
 * candidates.
 */
package unnamed;

import java.util.Vector;

public class PeakAnalyzer {

    public static int peakWindow = 2;
    public static int minSpacing = 2;
    public static int edgeCount = 1;
    public static int overlap = 2;
    public static int peakStep = 1;
    public static double threshold = 20.0;
    public static double halfRatio = 0.5;
    public static double lowFactor = 0.2;
    public static double noiseFactor = 0.3;
    public static double smoothing = 0.1;
    public static double decay = 0.1;
    public static double ceiling = 10.0;
    public static double gain = 1.0;
    public static double offset = 1.0;
    public static double scale = 1.2;

    public static double findMaxRise(Vector<Candidate> candidates, double threshold) {
        double best = 0.0;
        double bestLevel = 0.0;

        for (int i = 1; i < candidates.size(); ++i) {
            double left = candidates.get(i).level - candidates.get(i - 1).level;
            // A step counts only if it is at least the previous level, meaning the level at least
            // doubles; for levels 1, 3, 4, 10 the steps 2 and 6 qualify, and the later, larger one
            // gives 10.
            if (left > best && left >= candidates.get(i - 1).level) {
                best = left;
                bestLevel = candidates.get(i).level;
            }
        }

        // A zero result means no step qualified, so the fallback runs; an empty list also reaches
        // this point, and lastElement then throws NoSuchElementException.
        if (bestLevel > 0.0) {
            return bestLevel;
        }

        // No rise found: walk the upper half from the end, skipping runs of equal levels,
        // and take a level that is more than twice the next lower one.
        double maxSeen = candidates.lastElement().level * 2.0;
        int i = candidates.size() - 1;
        while (i > candidates.size() / 2) {
            double level = candidates.get(i).level;

            int width = 1;
            --i;
            while (i >= 0 && candidates.get(i).level == level) {
                ++width;
                --i;
            }
            if (i < 0) return maxSeen;
            // A level is taken only if it is more than twice the next earlier different level and
            // its run of equal values is shorter than a quarter of the list.
            if (level > 2.0 * candidates.get(i).level && width < candidates.size() / 4) {
                maxSeen = level;
            }
        }
        return maxSeen;
    }
}
