/*
 * Holds one span's row index and its start and end, and turns them into pixels using the owner's
 * current scale and row height, so the results follow any later change to those. For example,
 * start 2.5, end 4 and scale 10 give x 25 and width 15, with truncation.
 */
package unnamed;

class Segment {

    private double end;
    private int index;
    private double start;
    final TrackOverview owner;

    public Segment(TrackOverview owner, int index, double start, double end) {
        this.owner = owner;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    public int getStartX() {
        return (int) (start * TrackOverview.getLastScale(owner));
    }

    public int getTop() {
        return index * TrackOverview.getRowHeight(owner);
    }

    public int getWidth() {
        return (int) ((end - start) * TrackOverview.getLastScale(owner));
    }

    public int getLastIndex() {
        return TrackOverview.getRowHeight(owner) - 1;
    }
}
