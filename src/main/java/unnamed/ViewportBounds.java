package unnamed;

class ViewportBounds {

  private Node source;
  private int start;
  private int end;
  private int offset;
  final Canvas owner;

  public ViewportBounds(Canvas peer, Node source, int offset) {
    this.owner = peer;
    this.source = source;
    this.offset = offset;
  }
  
  public int getPageCount() {
    return Math.max((int)owner.getUnitSize() - 1, 1);
  }

  public int getSpan() {
    return end - start;
  }

  public int getLeftover() {
    return (int) (owner.getExtent() - ((source.getDepth() + 1) * owner.getUnitSize()));
  }
  
  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  public void updateStart() {
    start = (int) (source.getScale() * UiLayout.getViewRatio());
  }

  public void updateEnd() {
    end = (int) (source.getAngle() * UiLayout.getViewRatio());
  }
  
  static int getOffset(ViewportBounds bounds) {
    return bounds.offset;
  }

}
