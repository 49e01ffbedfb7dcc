/*
 * All four fields are set once in the constructor and only read through getters, so a row never
 * changes after it is built.
 */
package unnamed;

/**
 * A counted value with its place in two sort orders.
 */
public class Row
{
	/**
	 * The key that RowValueComparator sorts on; count and both orders play no part there.
	 */
	private final double value;
	private final int count;
	private final int primaryOrder;
	private final int secondaryOrder;

	public Row(double value, int count, int primaryOrder, int secondaryOrder)
	{
		this.value = value;
		this.count = count;
		this.primaryOrder = primaryOrder;
		this.secondaryOrder = secondaryOrder;
	}

	public double getValue() { return value; }
	public int getCount() { return count; }
	public int getPrimaryOrder() { return primaryOrder; }
	public int getSecondaryOrder() { return secondaryOrder; }
}
