/*
 * Orders chord templates by ascending rank and returns only -1, 1 or 0; e.g. ranks 2 and 5 give
 * -1, and equal ranks give 0.
 */
package unnamed;

import java.util.Comparator;

final class ValueComparator implements Comparator<ChordTemplate> {
    private ValueComparator() {}

    @Override
    public int compare(ChordTemplate t1, ChordTemplate t2) {
        if (t1.rank < t2.rank) {
            return -1;
        } else if (t2.rank < t1.rank) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Ignores its argument and only runs the private constructor.
     */
    ValueComparator(ValueComparator other) {
        this();
    }

}
