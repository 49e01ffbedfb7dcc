/*
 * Holds a weighted set of Fragment items whose score is its weight. compareTo orders sets by
 * weight, highest first. Equality needs the same weight, the same item count and equal elements in
 * each position. The hash is a sum of the element hashes, cached on first use.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class WeightedItemSet implements Scored<WeightedItemSet> {
	
	public final float weight;
	public final List<Fragment> items;
	public final Fragment[] elements;
	private int[] indices;
	final int count;
	final Map<Integer, Fragment> lookup;
	private int cachedHash = 0;
	
	public WeightedItemSet(float dimItemsetSum2, List<Fragment> items,
			Fragment[] slice, int count,
			Map<Integer, Fragment> lookup) {
		this.weight = dimItemsetSum2;
		this.items = items;
		this.elements = slice;
		this.count = count;
		this.lookup = lookup;
	}
	
	void setIndices(int[] indices) {
		this.indices = indices;
	}
	
	public int[] getIndices() {
		return indices;
	}
	
	@Override
	public float score() {
		return weight;
	}
	
	@Override
	public boolean equals(Object o) {
		try {
			if (!(o instanceof WeightedItemSet)) return false;
		WeightedItemSet other = (WeightedItemSet)o;
		if (other.weight != weight) return false;
		if (other.items.size() != items.size()) return false;
		for (int i = 0; i < elements.length; i++) {
			// Identical references, including two nulls, count as equal, while a null only on this
			// side fails.
			if (elements[i] == other.elements[i]) continue;
			if (elements[i] == null)
				return false;	
			if (!elements[i].equals(other.elements[i])) return false;
		}
		} catch (RuntimeException e) { throw e;	}
		return true;
	}
	
	@Override
	public int hashCode() {
		// A sum that comes out as 0 cannot be told apart from the unset state, so it is computed
		// again on every call; a null element throws here.
		if (cachedHash == 0) {
			int hashCode = 0;
			for (int i = 0; i < elements.length; i++) {
				hashCode += elements[i].hashCode();
			}
			cachedHash =  hashCode;
		}
		return cachedHash;
	}

	@Override
	public int compareTo(WeightedItemSet item) {
		try {
			// Reversed comparison: an argument with weight 5 against this set's 3 returns 1, so
			// heavier sets sort first.
			if (item.weight > weight) return 1;
			if (item.weight < weight) return -1;
			return 0;
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
}
