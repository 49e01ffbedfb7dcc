package unnamed;

import java.util.Comparator;

/**
 * Orders nodes by ascending depth.
 */
class PitchComparator implements Comparator<Node> {
  
  PitchComparator(Part object) {
    this.object = object;
  }

  public int compare(Node left, Node right) {
    return left.getDepth() - right.getDepth();
  }

  final Part object;

}
