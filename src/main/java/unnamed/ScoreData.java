/*
 * Holds score data for one controller: two integer index lists, a map of names by integer key with
 * a sorted copy of its keys, a map of integer arrays, and a ChannelState. The constructor sizes
 * every collection from one capacity and takes the name array from the controller. The setters
 * replace whole collections, and toString joins every part with labels from a static string table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ScoreData extends NamedRecord {

	private static final String[] strings;
	static {
		String[] tmp = new String[9];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		tmp[5] = decode("");
		tmp[6] = decode("");
		tmp[7] = decode("");
		tmp[8] = decode("");
		strings = tmp;
	}

	private static final long serialVersionUID = -5123261578101094951L;

	/**
	 * Being final and set to 0, this makes getMode always return 0.
	 */
	private final int mode = 0;
	private ArrayList<Integer> indexes;
	private ArrayList<Integer> extraIndexes;
	private HashMap<Integer, String> names2;
	private HashMap<Integer, Integer[]> ranges;
	/**
	 * Set only by setNames and null until it is first called.
	 */
	private ArrayList<Integer> sortedKeys;
	private ChannelState tree;

	// Undoes the XOR encoding of the string table
	private static String decode(String s) {
		// Each character is XORed with a key picked by its position modulo 5, so the keys repeat
		// every five characters; the result is interned.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 53;
				break;
			case 1:
				k = 9;
				break;
			case 2:
				k = 13;
				break;
			case 3:
				k = 25;
				break;
			default:
				k = 38;
				break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}

	public ScoreData(Controller c, int s) {
		init(c, s);
	}

	private void init(Controller c, int s) {
		ErrorLog.log(strings[1], LogCategory.LOG_SCORE_ADMIN);
		this.session = c;
		// A negative s makes ArrayList and HashMap throw IllegalArgumentException before any field
		// after the logging is set.
		this.indexes = new ArrayList<Integer>(s);
		this.extraIndexes = new ArrayList<Integer>(s);
		this.names2 = new HashMap<Integer, String>(s);
		this.ranges = new HashMap<Integer, Integer[]>(s);
		this.tree = new ChannelState(s);
		this.names = c.getNames();
	}

	public void setExtraIndexes(ArrayList<Integer> extraIndexes) {
		this.extraIndexes = extraIndexes;
	}

	public void setOwner(Controller c) {
		this.session = c;
	}

	public int getMode() {
		return mode;
	}

	public void setIndexes(ArrayList<Integer> indexes) {
		this.indexes = indexes;
	}

	public HashMap<Integer, Integer[]> getRanges() {
		return ranges;
	}

	public HashMap<Integer, String> getNames2() {
		return names2;
	}

	public void setNames(HashMap<Integer, String> names2) {
		this.names2 = names2;
		// Copies the keys and sorts them ascending, so keys {7, 2, 5} give [2, 5, 7].
		sortedKeys = new ArrayList<Integer>(names2.keySet());
		Collections.sort(sortedKeys);
	}

	public ChannelState getTree() {
		return tree;
	}

	@SuppressWarnings("unchecked")
	public String toString() {
		String rc = strings[3]
				+ listToString(this.indexes)
				+ strings[7]
				+ listToString(this.extraIndexes)
				+ strings[5] + mapToString(this.names2) + strings[6]
				+ mapToString(this.ranges) + strings[8] + arrayToString(this.names) +
				strings[4] + this.session + '}';
		return rc;
	}

	@SuppressWarnings("unchecked")
	private String mapToString(HashMap m) {
		String rc = "";
		Iterator<String> it = m.keySet().iterator();
		while (it.hasNext()) {
			Object o = it.next();
			rc += "\n" + o.toString() + strings[0];
			// Integer arrays print element by element, each followed by a separator; any other
			// value uses its own toString.
			if (m.get(o) instanceof Integer[]) {
				for (Integer i : (Integer[]) m.get(o)) {
					rc += i.toString() + strings[2];
				}
			} else {
				rc += m.get(o).toString();
			}
		}
		return rc;
	}

	private String listToString(ArrayList l) {
		String rc = "";
		for (int i = 0; i < l.size(); i++) {
			// Each entry goes on its own line, prefixed by its position in the list.
			rc += "\n" + i + strings[0] + l.get(i).toString();
		}
		return rc;
	}

	private String arrayToString(Object[] a) {
		String rc = "";
		for (int i = 0; i < a.length; i++) {
			rc += "\n" + i + strings[0] + a[i].toString();
		}
		return rc;
	}
}
