/*
 * A Pitch that owns a list of Node items and an optional list of child Sections, forming a tree.
 * shift sets this section's pitch, moves each item to that pitch, and then shifts every child by
 * the offset the last item had. Each child repeats the same steps for its own subtree.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class Section extends Pitch
{
  private LinkedList<Node> items;
  /**
   * This stays null until addChild or setChildren assigns it, so getChildren can return null.
   */
  private LinkedList<Section> children;

  public Section(int paramInt, double paramDouble)
  {
    super(paramInt, paramDouble);
    this.items = new LinkedList();
  }

  /**
   * Both lists are copied into new LinkedLists, so adding to the copy leaves the source lists
   * unchanged. The Node and Section objects themselves are shared between the two.
   */
  public Section(Section paramSection) {
    super(paramSection);
    this.items = new LinkedList(paramSection.getItems());
    if (paramSection.getChildren() != null)
      this.children = new LinkedList(paramSection.getChildren());
  }

  public void addItem(Node paramNode) {
    this.items.add(paramNode);
  }

  public void addChild(Section paramSection) {
    if (this.children == null) {
      this.children = new LinkedList();
    }
    this.children.add(paramSection);
  }

  public LinkedList<Node> getItems() {
    return this.items;
  }

  public Section clone()
  {
    return new Section(this);
  }

  public void setPitch(int paramInt)
  {
    super.setPitch(paramInt);
  }

  /**
   * Unlike setPitch, this also moves the items and shifts the children.
   */
  public void shift(int paramInt) {
    super.setPitch(paramInt);
    propagateShift();
  }

  protected void propagateShift() {
    boolean i = SequenceEditor.enabled;
    // -10000 marks "no item seen", so children are only shifted after at least one item
    int j = -10000;
    if (this.items != null) {
      for (Iterator localIterator = this.items.iterator(); localIterator.hasNext(); ) {
        Node localNode = (Node)localIterator.next();
        // Only the last item's offset survives the loop. For example, a section at 64 with its
        // last item at 60 gives j = 4, so each child moves up 4. An item already at 64 gives j =
        // 0.
        j = getPitch() - localNode.getPitch();
        if (localNode.getPitch() != getPitch()) {
          localNode.setPitch(getPitch());
          // While SequenceEditor.enabled is false, each item that actually moves is cast to
          // Candidate and set enabled.
          if (!i)
            ((Candidate)localNode).setEnabled(true);
        }
      }
    }
    if ((j != -10000) && (this.children != null))
      for (Iterator localIterator = this.children.iterator(); localIterator.hasNext(); ) {
        Section localSection = (Section)localIterator.next();
        // The call recurses, so grandchildren shift by their own parent's last-item offset.
        localSection.shift(localSection.getPitch() + j);
      }
  }

  public void setItems(Collection<Node> paramCollection)
  {
    this.items = new LinkedList(paramCollection);
  }

  public LinkedList<Section> getChildren() {
    return this.children;
  }

  public void setChildren(LinkedList<Section> paramLinkedList) {
    this.children = paramLinkedList;
  }
}
