/*
 * Orders rows by count, highest first; equal counts compare as 0.
 */
package unnamed;

import java.util.Comparator;

final class ReverseCountComparator implements Comparator<Row> {

  public int compare(Row stat1, Row stat2) {
    if (stat1.getCount() < stat2.getCount()) return 1;
    if (stat1.getCount() > stat2.getCount()) return -1;
    return 0;
  }
  
}
