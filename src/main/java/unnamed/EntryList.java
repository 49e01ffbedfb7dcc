/*
 * Wraps a Vector of Candidate entries, kept by reference as passed in, for serialization; size
 * reports 0 when the vector is null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

public final class EntryList implements Serializable {
	private static final long serialVersionUID = 7929137253987259376L;
	Vector<Candidate> entries;
	
	public EntryList(Vector<Candidate> v) {
		entries = v;
	}
	
	public int size() {
		return entries == null ? 0 : entries.size();
	}
	
	public Vector<Candidate> getEntries() {
		return entries;
	}
}
