/*
 * Orders rows ascending by primary order, then by secondary order; comparing instead of
 * subtracting avoids overflow on large values.
 */
package unnamed;

import java.util.Comparator;

final class RecordComparator implements Comparator<Row> {
    @Override
    public int compare(Row rd1, Row rd2) {
        if (rd1.getPrimaryOrder() < rd2.getPrimaryOrder()) return -1;
        if (rd1.getPrimaryOrder() > rd2.getPrimaryOrder()) return 1;
        if (rd1.getSecondaryOrder() < rd2.getSecondaryOrder()) return -1;
        if (rd1.getSecondaryOrder() > rd2.getSecondaryOrder()) return 1;
        return 0;    //равны
    }
}
