package unnamed;

class Segment {

    private double end;
    private int index;
    private double start;
    final TimelinePanel2 owner;

    public Segment(TimelinePanel2 owner, int index, double start, double end) {
        this.owner = owner;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    public int getStartX() {
        return (int) (start * TimelinePanel2.getLastScale(owner));
    }

    public int getTop() {
        return index * TimelinePanel2.getRowHeight(owner);
    }

    public int getWidth() {
        return (int) ((end - start) * TimelinePanel2.getLastScale(owner));
    }

    public int getLastIndex() {
        return TimelinePanel2.getRowHeight(owner) - 1;
    }
}
