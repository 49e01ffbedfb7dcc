/*
 * Orders rows by value, ascending, and ignores count and both sort orders.
 */
package unnamed;

import java.util.Comparator;

final class RowValueComparator implements Comparator<Row> {

	@Override
	public int compare(Row a1, Row a2) {
		 try{
		        // NaN is neither less nor greater than any double, so a NaN row compares equal to
		        // every row.
		        if(a1.getValue() < a2.getValue()){
		                return -1; 
		        }else if(a1.getValue() > a2.getValue()){
		                return 1;
		        } else
		        	return 0;
			}catch(RuntimeException e) {
				throw e;
			}
	  }
	}
