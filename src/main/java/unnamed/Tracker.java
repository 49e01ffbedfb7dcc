package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the usage-analytics service, whose server cannot be had: it keeps each tracked action as a
 * TimedEntry and writes the kept entries to the log on flush. It sends nothing over the network.
 */
public class Tracker {
	public static final Tracker instance = new Tracker();

	final List<TimedEntry> entries = new ArrayList<TimedEntry>();

	public synchronized void track(String category, String action, Object value, Object source) {
		entries.add(new TimedEntry(this, category, action, value, source));
	}

	public synchronized void flush() {
		for (TimedEntry e : entries)
			ErrorLog.log(e.timestamp + " " + e.name + " " + e.type + " " + e.value + " " + e.detail, LogCategory.LOG_SYSTEM);
	}

	public synchronized void reset() {
		entries.clear();
	}
}
