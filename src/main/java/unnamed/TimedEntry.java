/*
 * Records a named, typed event with its value and detail, stamped with the wall-clock milliseconds
 * at creation.
 */
package unnamed;

class TimedEntry {
	long timestamp;
	String name;
	String type;
	Object value;
	Object detail;
	
	final Tracker owner;
	
	TimedEntry(Tracker t, String s, String type, Object source, Object detail) {
		owner = t;
		timestamp = System.currentTimeMillis();
		name = s;
		this.type = type;
		value = source;
		this.detail = detail;
	}
}
