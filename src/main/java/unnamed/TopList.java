/*
 * Keeps at most capacity distinct elements, sorted by their natural order. It tracks a threshold
 * score so that a full list can reject weaker candidates with one comparison.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopList<T extends Scored<T>> {
	private int capacity;
	private List<T> items;
	/**
	 * Starts at positive infinity so the first insertion always lowers it to a real score.
	 */
	private float worstValue = Float.POSITIVE_INFINITY;
	
	public TopList(int capacity) {
		this.capacity = capacity;
		items = new ArrayList<T>(capacity);
	}
	
	/**
	 * Equal elements are ignored. While the list is filling, worstValue is the lowest score seen.
	 * Once full, a candidate scoring above worstValue is added and sorted, the element sorted last
	 * is dropped, and worstValue becomes the last remaining score.
	 */
	public void insert(T element) {
		if (!items.contains(element)) {
			if (items.size() < capacity) {
				items.add(element);
				Collections.sort(items);
				if (element.score() < worstValue) {
					worstValue = element.score();
				}
			} else
				if (element.score() > worstValue) {
					items.add(element);
					Collections.sort(items);
					items.remove(capacity);
					worstValue = items.get(capacity - 1).score();
				}
		}
	}
	public List<T> getItems() {
		return items;
	}

}
