/*
 * Holds four public measurements and renders them through one format string, in the order note,
 * ratio, duration, count.
 */
package unnamed;

public class Metrics {
	private static final String format;

	// XOR-ed with a five-value rotating key
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 39;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 11;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		format = new String(cs).intern();
	}
	
    public int note;
    
    public float ratio;
    
    public float duration;
    
    public int count;
    
    @Override
    public String toString() {
    	boolean e = DawClip.enabled;
    	// The format must take an int, two floats and an int in that order; otherwise
    	// String.format throws IllegalFormatConversionException.
    	String f = String.format(format, note, ratio, duration, count);
    	if (AppEvent.enabled) {
    		DawClip.enabled = !e;
    	}
    	return f;
    }
}
