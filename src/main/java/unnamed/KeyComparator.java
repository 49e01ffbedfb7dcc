package unnamed;

import java.util.Comparator;

class KeyComparator implements Comparator<Triple2<String,Object,Integer>> {

	@Override
	public int compare(Triple2<String, Object, Integer> o1,
			Triple2<String, Object, Integer> o2) {

		return o1.getFirst().compareTo(o2.getFirst());
	}

}
