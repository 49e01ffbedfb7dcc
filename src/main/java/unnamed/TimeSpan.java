/*
 * Holds a span as a start and an end DualValue, each pairing a time with an amount, and answers
 * duration, value change and ordering questions about spans and times. Endpoints start null and
 * the setters create them on first use; the time and value getters treat a missing one as 0, while
 * getStart, getEnd, copy and the single-time comparisons dereference it and throw
 * NullPointerException. Span-to-span comparisons hand both endpoints to DualValue's static
 * helpers.
 */
package unnamed;

import java.io.Serializable;

public class TimeSpan implements Serializable
{
	private static final long serialVersionUID = -4807904903880395624L;
	protected DualValue start;
	protected DualValue end;
	public static int counter;

	public TimeSpan()
	{
		super();
	}

	/**
	 * Both endpoints must be set, or this throws NullPointerException.
	 */
	public TimeSpan copy()
	{
		TimeSpan ts = new TimeSpan();
		ts.start = start.copy();
		ts.end = end.copy();
		return ts;
	}

	public DualValue getStart()
	{
		return start.copy();
	}

	public DualValue getEnd()
	{
		return end.copy();
	}

	public long getStartTime()
	{
		if (start == null)
			return 0;
		return start.time;
	}

	public long getEndTime()
	{
		if (end == null)
			return 0;
		return end.time;
	}

	/**
	 * Missing endpoints count as time 0, so a span with start 100 and no end gives -100.
	 */
	public long getDuration()
	{
		long endTime = getEndTime();
		long startTime = getStartTime();

		return (endTime - startTime);
	}

	public double getStartValue()
	{
		if (start == null)
			return 0;
		return start.amount;
	}

	public double getEndValue()
	{
		if (end == null)
			return 0;
		return end.amount;
	}

	public double getValueDelta()
	{
		double endValue = getEndValue();
		double startValue = getStartValue();

		return (endValue - startValue);
	}

	/**
	 * Creates the start on first use, keeping the amount DualValue's constructor gives it.
	 */
	public void setStartTime(long p_Time)
	{
		if (start == null)
			start = new DualValue();

		start.setTime(p_Time);
	}

	public void setEndTime(long p_Time)
	{
		if (end == null)
			end = new DualValue();

		end.setTime(p_Time);
	}

	public void setStartValue(double p_Value)
	{
		if (start == null)
			start = new DualValue();

		start.setAmount(p_Value);
	}

	public void setEndValue(double p_Value)
	{
		if (end == null)
			end = new DualValue();

		end.setAmount(p_Value);
	}



	/**
	 * Copies amount and time into this span's own start, so the two spans never share a DualValue;
	 * a source with no start still leaves this span with a fresh default start.
	 */
	public void copyStartFrom(TimeSpan p_Source)
	{
		if (start == null) start = new DualValue();
		if (p_Source.start != null)
		{
			start.amount = p_Source.start.amount;
			start.time = p_Source.start.time;
		}
	}

	public void copyEndFrom(TimeSpan p_Source)
	{
		if (end == null) end = new DualValue();
		if (p_Source.end != null)
		{
			end.amount = p_Source.end.amount;
			end.time = p_Source.end.time;
		}
	}


	/**
	 * A null point still creates the start but leaves its fields at their defaults.
	 */
	public void setStartPoint(DualValue dv)
	{
		if (start == null) start = new DualValue();
		if (dv != null)
		{
			start.amount = dv.amount;
			start.time = dv.time;
		}
	}

	public void setEndPoint(DualValue dv)
	{
		if (end == null) end = new DualValue();
		if (dv != null)
		{
			end.amount = dv.amount;
			end.time = dv.time;
		}
	}

	/**
	 * These pass this span's point first and the other's second, so each result is exactly that
	 * DualValue helper's answer for that order.
	 */
	public boolean startEqualsOtherStart(TimeSpan p_TSToCompare)
	{
		return DualValue.areClose(start, p_TSToCompare.start);
	}

	public boolean startEqualsOtherEnd(TimeSpan p_TSToCompare)
	{
		return DualValue.areClose(start, p_TSToCompare.end);
	}

	public boolean startBeforeOtherEnd(TimeSpan p_TSToCompare)
	{
		return DualValue.isAfterTime(start, p_TSToCompare.end);
	}

	public boolean startBeforeOtherStart(TimeSpan p_TSToCompare)
	{
		return DualValue.isAfterTime(start, p_TSToCompare.start);
	}

	public boolean startAfterOtherStart(TimeSpan p_TSToCompare)
	{
		return DualValue.isNotAfterTime(start, p_TSToCompare.start);
	}

	public boolean startAfterOtherEnd(TimeSpan p_TSToCompare)
	{
		return DualValue.isNotAfterTime(start, p_TSToCompare.end);
	}

	/**
	 * Unlike getStartTime, the single-time checks throw NullPointerException when start is null.
	 */
	public boolean startTimeEquals(long p_Time)
	{
		return start.isCloseTo(p_Time);
	}

	public boolean startTimeBefore(long p_Time)
	{
		return DualValue.isAfter(start.time, p_Time);
	}

	public boolean timeBeforeStart(long p_Time)
	{
		return DualValue.isAfter(p_Time, start.time);
	}

	public boolean timeAfterStart(long p_Time)
	{
		return DualValue.isNotAfter(p_Time, start.time);
	}
	

	public boolean startTimeAfter(long p_Time)
	{
		return DualValue.isNotAfter(start.time, p_Time);
	}

	
	/**
	 * Like the start checks, the end checks hand this span's end first to the DualValue helper,
	 * and the single-time ones throw NullPointerException when end is null.
	 */
	public boolean endEqualsOtherEnd(TimeSpan p_TSToCompare) {
		return DualValue.areClose(end, p_TSToCompare.end);
	}

	
	public boolean endTimeEquals(long p_Time)
	{
		return end.isCloseTo(p_Time);
	}

	public boolean endBeforeOtherStart(TimeSpan p_TSToCompare) {
		return DualValue.isAfterTime(end, p_TSToCompare.start);
	}

	public boolean endAfterOtherStart(TimeSpan p_TSToCompare) {
		return DualValue.isNotAfterTime(end, p_TSToCompare.start);
	}

	public boolean endBeforeOtherEnd(TimeSpan p_TSToCompare) {
		return DualValue.isAfterTime(end, p_TSToCompare.end);
	}

	public boolean endAfterOtherEnd(TimeSpan p_TSToCompare) {
		return DualValue.isNotAfterTime(end, p_TSToCompare.end);
	}

	public boolean endTimeAfter(long p_Time)
	{
		return DualValue.isNotAfter(end.time, p_Time);
	}

	public boolean endTimeBefore(long p_Time) {
		return DualValue.isAfter(end.time, p_Time);
	}
	
	public boolean timeBeforeEnd(long p_Time)
	{
		return DualValue.isAfter(p_Time, end.time);
	}

	public boolean timeAfterEnd(long p_Time)
	{
		return DualValue.isNotAfter(p_Time, end.time);
	}

	public boolean durationEquals(TimeSpan p_Span)
	{
		return DualValue.isNear(getDuration(), p_Span.getDuration());
	}

	/**
	 * Both directions are tested and joined with and, so a.isDisjointFrom(b) always equals
	 * b.isDisjointFrom(a).
	 */
	public boolean isDisjointFrom(TimeSpan p_SpanToCompare)
	{
		// Disjoint unless each span's end lies after the other span's start
		
		return !(endAfterOtherStart(p_SpanToCompare) && p_SpanToCompare.endAfterOtherStart(this));
	}

	@Override
	public String toString()
	{
		// Prints only the amounts, not the times, as in [0.0,1.5]; a missing endpoint shows as
		// 0.0.
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(getStartValue());
		sb.append(",");
		sb.append(getEndValue());
		sb.append("]");
		return sb.toString();
	}

}
