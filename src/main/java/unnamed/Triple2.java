package unnamed;

import java.util.Comparator;

public class Triple2<R, S, T> {

    private static Comparator<Triple2<String, Object, Integer>> firstComparator = new TupleKeyComparator();

    private R first;

    private S second;

    private static Comparator<Triple2<String, Object, Integer>> secondComparator = new KeyComparator();

    private T third;

    public Triple2(R first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Comparator<Triple2<String, Object, Integer>> getFirstComparator() {
        return firstComparator;
    }

    public R getFirst() {
        return first;
    }

    public T getThird() {
        return third;
    }
}
