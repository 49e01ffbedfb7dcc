package unnamed;

import java.util.Comparator;

class TupleKeyComparator implements Comparator<Triple2<String, java.lang.Object, Integer>> {

  public int compare(Triple2<String, java.lang.Object, Integer> node1, Triple2<String, java.lang.Object, Integer> node2) {
    return node1.getThird().compareTo(node2.getThird());
  }

}
