package unnamed;

import java.util.LinkedList;
import java.util.function.Predicate;

/**
 * Helpers for the lists of MIDI device names.
 */
final class ListUtil {

	private ListUtil() {
	}

	/** Reads the MIDI devices again. */
	static void refresh() {
		Registry.getInstance().refresh();
	}

	static LinkedList<String> filter(LinkedList<String> names, Predicate<String> filter) {
		LinkedList<String> result = new LinkedList<String>();
		for (String name : names)
			if (filter.test(name))
				result.add(name);
		return result;
	}

	/** Keeps the MIDI buses if the list holds any, else every device that sounds. */
	static Predicate<String> selectFilter(LinkedList<String> names) {
		final Registry registry = Registry.getInstance();
		for (String name : names)
			if (registry.getType(name) == DeviceType.BUS)
				return candidate -> registry.getType(candidate) == DeviceType.BUS;
		return candidate -> registry.getType(candidate) != DeviceType.DUMMY;
	}
}
