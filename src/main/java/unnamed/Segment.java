package unnamed;

class Segment {

    private double end;
    private int index;
    private double start;
    final TrackView owner;

    public Segment(TrackView owner, int index, double start, double end) {
        this.owner = owner;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    public int getStartX() {
        return (int) (start * TrackView.scaleOf(owner));
    }

    public int getTop() {
        return index * TrackView.rowHeightOf(owner);
    }

    public int getWidth() {
        return (int) ((end - start) * TrackView.scaleOf(owner));
    }

    public int getLastIndex() {
        return TrackView.rowHeightOf(owner) - 1;
    }
}
