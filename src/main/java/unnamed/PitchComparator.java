/*
 * Compares two notes by subtracting their pitches, so a lower pitch yields a negative result and
 * sorts first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders notes by ascending pitch.
 */
class PitchComparator implements Comparator<Node> {
  
  PitchComparator(Part object) {
    this.object = object;
  }

  public int compare(Node left, Node right) {
    return left.getPitch() - right.getPitch();
  }

  final Part object;

}
