/*
 * Counts hits against a total; ratio divides them as floats, giving NaN while both are zero.
 */
package unnamed;

class Ratio {
    int total;
    int hits;

    Ratio() {
        total = hits = 0;
    }

    public float ratio() {
        return (float) hits / total;
    }
}
