/*
 * Pixel box of one note on a Canvas. Top and height come from the note's pitch and the row height;
 * start and end come from its times times the view ratio, and change only through updateStart and
 * updateEnd.
 */
package unnamed;

class NoteBounds {

  private Node source;
  private int start;
  private int end;
  private int offset;
  final Canvas owner;

  public NoteBounds(Canvas peer, Node source, int offset) {
    this.owner = peer;
    this.source = source;
    this.offset = offset;
  }
  
  public int getHeight() {
    return Math.max((int)owner.getRowHeight() - 1, 1);
  }

  public int getSpan() {
    return end - start;
  }

  public int getTop() {
    // For pitch 60, row height 12 and extent 1536 the top is 1536 − 61·12 = 804.
    return (int) (owner.getExtent() - ((source.getPitch() + 1) * owner.getRowHeight()));
  }
  
  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  public void updateStart() {
    start = (int) (source.getStartValue() * UiLayout.getViewRatio());
  }

  public void updateEnd() {
    end = (int) (source.getEndValue() * UiLayout.getViewRatio());
  }
  
  static int getOffset(NoteBounds bounds) {
    return bounds.offset;
  }

}
