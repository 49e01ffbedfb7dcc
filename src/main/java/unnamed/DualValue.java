package unnamed;

import java.io.Serializable;

/**
 * A point of a song given twice: as a time in milliseconds and as an amount of beats.
 * Times closer than {@link #TOLERANCE} milliseconds count as the same time.
 */
public class DualValue implements Serializable
{
	private static final long serialVersionUID = 1L;
	/** Milliseconds within which two times count as equal. */
	public static final long TOLERANCE = 10L;
	public long time;
	public double amount;

	public DualValue()
	{
	}

	public DualValue(long time, double amount)
	{
		this.time = time;
		this.amount = amount;
	}

	public DualValue copy()
	{
		return new DualValue(time, amount);
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public boolean isCloseTo(long t)
	{
		return isNear(time, t);
	}

	/** Whether two lengths or times differ by at most the tolerance. */
	public static boolean isNear(long a, long b)
	{
		return Math.abs(a - b) <= TOLERANCE;
	}

	public static boolean areClose(DualValue a, DualValue b)
	{
		return a != null && b != null && isNear(a.time, b.time);
	}

	/** Whether time b lies after time a by more than the tolerance. */
	public static boolean isAfter(long a, long b)
	{
		return b - a > TOLERANCE;
	}

	public static boolean isNotAfter(long a, long b)
	{
		return !isAfter(a, b);
	}

	public static boolean isAfterTime(DualValue a, DualValue b)
	{
		return isAfter(a.time, b.time);
	}

	public static boolean isNotAfterTime(DualValue a, DualValue b)
	{
		return !isAfterTime(a, b);
	}

	@Override
	public String toString()
	{
		return String.valueOf(amount);
	}
}
