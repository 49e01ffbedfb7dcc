/*
 * Builds a binary chunk: a label, a two-int timestamp, then each child's data prefixed by its
 * length, and keeps the result in the inherited data field. Children are ResourceLoader objects in
 * a Vector that starts as a copy of the constructor array and grows with addChild. The label, and
 * an offset added to the timestamp seconds, come from strings decoded once in the static block.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

 public class CompositeElement extends ResourceLoader
{
	/**
	 * Parsed from the second decoded label, or zero when that label is empty; a label that is not
	 * an integer makes class loading fail.
	 */
	public static final BigInteger epochOffset;
	/**
	 * A sentinel compared by identity in writeDate, so a distinct Date at time 0 is written as a
	 * real time.
	 */
	public static final Date defaultDate;

	protected Date date;
    protected Vector children;

	private static final String[] labels;

	static
	{
	    String[] payload = new String[2];
        String[] encoded = { "", "" };
        char[] chars;
        // XOR-decode the stored labels
        for (int i1 = 0; i1 < 2; i1++)
        {
        	chars = encoded[i1].toCharArray();
        	// Each character is XORed with one of five key characters chosen by its index mod 5,
        	// and the result is interned.
        	for (int i2 = 0, p = chars.length; i2 < p; i2++)
        	{
            	char pp = chars[i2];
            	int iii = (i2 % 5);
            	chars[i2] = (char) (pp ^ (
            			(iii == 0) ? 'X' : 
            			(iii == 1) ? 'z' : 
            			(iii == 2) ? 'r' : 
            			(iii == 3) ? 'H' : 
            			'Y'));
        	}
        	payload[i1] = new String(chars).intern();
        }
	    labels = payload;
	    epochOffset = labels[1].isEmpty() ? BigInteger.ZERO : new BigInteger(labels[1]);
	    defaultDate = new Date(0);
	}
	
	public CompositeElement()
	{
		this(null, defaultDate);
	}

	public CompositeElement(final Date date)
	{
		this(null, date);
	}
	
	public CompositeElement(ResourceLoader[] children, Date date)
	{
		super();
		if(children!=null)
		{
			// A null array gives an empty Vector, so addChild and getChildren work either way.
			this.children = new Vector(children.length);
			for(int i=0; i<children.length;++i)
				this.children.add(children[i]);
		}
		else this.children = new Vector();
		this.date = date;
		reset();
	}
	
	public Date getDate()
	{
		return date;
	}

	public void addChild(ResourceLoader child)
	{
		children.add(child);
	}
	
	public ResourceLoader[] getChildren()
	{
		ResourceLoader[] result = new ResourceLoader[this.children.size()];
		// Fills a new array, so changing the result does not change the children.
		children.toArray(result);
		return result;
	}

	protected void writeDate(ChunkStream outStream)
	{
		// A null date and the sentinel are both written as the pair 0, 1.
		if(date == null || date == defaultDate)
		{
			outStream.writeInt(0);
			outStream.writeInt(0x01);
			return;
		}
		long epoch = date.getTime();
		// Seconds are Unix seconds plus epochOffset, and the fraction is the millisecond remainder
		// as a 32-bit binary fraction: 1500 ms gives seconds 1 plus the offset and fraction 500 *
		// 2^32 / 1000 = 2^31, stored by the int cast as 0x80000000.
		long seconds = epoch / 1000L + epochOffset.longValue();
		long fraction = ((epoch % 1000L) * (1L << 32)) / 1000L;
		outStream.writeInt((int) seconds);
		outStream.writeInt((int) fraction);
	}

	@Override
	protected void load(ChunkStream outStream)
	{
        outStream.writeString(labels[0]);
        writeDate(outStream);
	    for (Enumeration<?> e = children.elements(); e.hasMoreElements();)
	    {
	        ResourceLoader child = (ResourceLoader) e.nextElement();
	        // Each child's getData() must return an array; its length is written as an int before
	        // its bytes.
	        byte[] bytes = child.getData();
	        outStream.writeInt(bytes.length);
	        outStream.writeBytes(bytes);
	    }
	    // keep the bytes of the finished stream
	    this.data = outStream.toByteArray();
	}
}
