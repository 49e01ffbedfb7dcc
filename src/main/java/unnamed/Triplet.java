/*
 * Holds three values of independent types fixed at construction, with getters for the first and
 * third. Two static comparators for triplets of String, Object and Integer are shared by all
 * instances, and only the first is handed out through getFirstComparator.
 */
package unnamed;

import java.util.Comparator;

public class Triplet<R, S, T> {

    private static Comparator<Triplet<String, Object, Integer>> firstComparator = new TupleKeyComparator();

    private R first;

    private S second;

    private static Comparator<Triplet<String, Object, Integer>> secondComparator = new KeyComparator();

    private T third;

    public Triplet(R first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Comparator<Triplet<String, Object, Integer>> getFirstComparator() {
        return firstComparator;
    }

    public R getFirst() {
        return first;
    }

    public T getThird() {
        return third;
    }
}
