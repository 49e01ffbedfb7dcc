package unnamed;

import java.util.Comparator;

/**
 * Orders triplets by their first String with compareTo, ignoring the other two elements.
 */
class KeyComparator implements Comparator<Triplet<String,Object,Integer>> {

	@Override
	public int compare(Triplet<String, Object, Integer> o1,
			Triplet<String, Object, Integer> o2) {

		return o1.getFirst().compareTo(o2.getFirst());
	}

}
