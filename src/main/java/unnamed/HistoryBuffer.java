/*
 * Bounded, navigable history of items kept in a linked list. A cursor marks the current entry, and
 * a count of live entries can be smaller than the list size. add writes just after the cursor,
 * cuts off any forward entries, and trims the oldest entries to fit the capacity. back, forward,
 * current and peekNext move or read relative to the cursor, log the outcome to the history
 * category, and return null when no entry is there.
 */
package unnamed;

import java.util.LinkedList;

public class HistoryBuffer<T> {

	/**
	 * Entries at index count or above are leftovers from an overwrite and cannot be reached by
	 * navigation.
	 */
	private LinkedList<T> items = new LinkedList<T>();

	/**
	 * cursor is the index of the current entry, or -1 when empty; count is the number of live
	 * entries; capacity is the largest count trim keeps.
	 */
	private int count, cursor, capacity;
	private boolean movedBack, movedForward;

	public static int opCount = 0;

	/**
	 * Fourteen message texts, picked by index in the logging calls below.
	 */
	private static final String[] strings;
	static {
		String[] decrypted = new String[14];
		String[] encrypted = decrypted;
		int index = 0;
		String s = "";
		int state = -1;
		decode: do {
			char[] chars = s.toCharArray();
			int n = chars.length;
			for (int i = 0; n > i; ++i) {
				chars[i] ^= "eK3n&".charAt(i % 5);
			}
			s = (new String(chars)).intern();

			switch (state) {
				case 0:
					decrypted[index] = s;
					encrypted = decrypted;
					index = 2;
					s = "";
					state = 1;
					break;
				case 1:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 3;
					s = "";
					state = 2;
					break;
				case 2:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 4;
					s = "";
					state = 3;
					break;
				case 3:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 5;
					s = "";
					state = 4;
					break;
				case 4:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 6;
					s = "";
					state = 5;
					break;
				case 5:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 7;
					s = "";
					state = 6;
					break;
				case 6:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 8;
					s = "";
					state = 7;
					break;
				case 7:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 9;
					s = "";
					state = 8;
					break;
				case 8:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 10;
					s = "";
					state = 9;
					break;
				case 9:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 11;
					s = "";
					state = 10;
					break;
				case 10:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 12;
					s = "";
					state = 11;
					break;
				case 11:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 13;
					s = "";
					state = 12;
					break;
				case 12:
					encrypted[index] = s;
					strings = decrypted;
					break decode;
				default:
					encrypted[index] = s;
					encrypted = decrypted;
					index = 1;
					s = "";
					state = 0;
					break;
			}
		} while (true);
	}

	public HistoryBuffer(int newCapacity) {
		capacity = newCapacity;
		clear();
	}

	public LinkedList<T> getItems() {
		return(items);
	}

	public boolean add(T item) {
		int tempOpCount = opCount;
		try {
			// Example: list of 5, count 5, cursor 1 after two backs; adding moves the cursor to 2,
			// overwrites index 2 and sets count to 3, so hasNext turns false and the later entries
			// drop out of navigation.
			cursor += 1;
			if(cursor == items.size()) {
				items.addLast(item);
				count += 1;
			}
			else {
				items.set(cursor, item);
				count = (cursor + 1);
			}
			movedBack = movedForward = false;
			trim();
			ErrorLog.log(new StringBuilder(strings[0]).append(cursor).toString(), LogCategory.LOG_HISTORY);
		}
		catch (RuntimeException e) {
			throw e;
		}
		if (AppEvent.enabled) {
			tempOpCount++;
			opCount = tempOpCount;
		}
		return(true);
	}

	/**
	 * With opCount zero, each pass removes the oldest entry and decrements count and cursor until
	 * count fits capacity; for capacity 3, count 4 and cursor 3, one removal leaves count 3 and
	 * cursor 2, so the cursor stays on the same item.
	 */
	private void trim() {
		int tempOpCount = opCount;
		boolean shouldCheck = (tempOpCount == 0);
		try {
			while (true) {
				if (shouldCheck) {
					if (count > capacity) {
						// over capacity: drop the oldest entry next
						shouldCheck = false;
						continue;
					}
					if (tempOpCount == 0)
						return;
				}
				else {
					items.removeFirst();
					count -= 1;
				}
				cursor -= 1;
				shouldCheck = true;
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public T back() {
		try {
			if (hasPrevious()) {
				log(strings[12]);
				movedForward = false;
				movedBack = true;
				// Returns the current entry and then steps the cursor one earlier, so from cursor
				// 2 it yields index 2 and leaves cursor 1; a following forward returns index 2
				// again.
				return(items.get(cursor--));
			}
		} catch (RuntimeException e) {
			throw e;
		}
		log(strings[13]);
		return(null);
	}

	public T forward() {
		try {
			if (hasNext()) {
				log(strings[10]);
				movedBack = false;
				movedForward = true;
				// Unlike back, the cursor moves first, so the returned entry is the new current
				// one.
				cursor += 1;
				return(items.get(cursor));
			}
		} catch (RuntimeException e) {
			throw e;
		}
		log(strings[11]);
		return(null);
	}

	public T current() {
		try {
			if (hasPrevious()) {
				log(strings[8]);
				return(items.get(cursor));
			}
		} catch (RuntimeException e) {
			throw e;
		}
		log(strings[9]);
		return(null);
	}

	public T peekNext() {
		try {
			if (hasNext()) {
				log(strings[2]);
				// hasNext guarantees that cursor + 1 is below count, so this reads a live entry
				// without moving the cursor.
				return(items.get(cursor + 1));
			}
		} catch (RuntimeException e) {
			throw e;
		}
		log(strings[1]);
		return(null);
	}

	public boolean hasPrevious() {
		try {
			if ((cursor > (-1)))
				return(true);
			return(false);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public boolean hasNext() {
		try {
			if ((cursor < (count - 1)))
				return(true);
			return(false);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void clear() {
		items.clear();
		cursor = (-1);
		count = 0;
	}

	@Override
	public String toString() {
		int tempOpCount = opCount;
		String s = "";
		s = (new StringBuilder(String.valueOf(s))).append(strings[6]).toString();
		s = (new StringBuilder(String.valueOf(s))).append(strings[7]).append(items.size()).append("\n").toString();
		s = (new StringBuilder(String.valueOf(s))).append(strings[5]).append(cursor).append("\n").toString();
		s = (new StringBuilder(String.valueOf(s))).append(strings[3]).append(count).append("\n").toString();
		s = (new StringBuilder(String.valueOf(s))).append(strings[4]).append(capacity).append("\n").toString();
		try {
			if (tempOpCount == 0)
				return(s);
			AppEvent.enabled = (!AppEvent.enabled);
		} catch (RuntimeException e) {
			throw e;
		}
		return(s);
	}

	private void log(String s) {
		ErrorLog.log(s, LogCategory.LOG_HISTORY);
	}

}
