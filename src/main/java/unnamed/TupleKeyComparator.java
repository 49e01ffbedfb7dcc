/*
 * Orders triplets by their third, integer element in ascending order; the first two elements are
 * ignored.
 */
package unnamed;

import java.util.Comparator;

class TupleKeyComparator implements Comparator<Triplet<String, java.lang.Object, Integer>> {

  public int compare(Triplet<String, java.lang.Object, Integer> node1, Triplet<String, java.lang.Object, Integer> node2) {
    return node1.getThird().compareTo(node2.getThird());
  }

}
