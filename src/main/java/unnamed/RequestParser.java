package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a text dump written by MidiTextExporter.writeDump back: the track roles (the line after the meter) and the
 * chords (each block of start, end, length, volume, root, quality, bass, inversion, function and degree).
 */
public class RequestParser {

	private static final int ROLES_LINE = 12;
	private static final int CHORD_FIELDS = 10;

	/** @return a list of the chords' ElementList and the tracks' Instrument2[] */
	public static LinkedList<Object> parse(InputStream in) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		for (String line = reader.readLine(); line != null; line = reader.readLine())
			lines.add(line.trim());
		String[] roles = lines.size() > ROLES_LINE && !lines.get(ROLES_LINE).isEmpty()
				? lines.get(ROLES_LINE).split(" +") : new String[0];
		Instrument2[] items = new Instrument2[roles.length];
		for (int i = 0; i < roles.length; i++)
			items[i] = Instrument2.values()[Integer.parseInt(roles[i])];
		ElementList chords = new ElementList();
		for (int i = ROLES_LINE + 1; i + CHORD_FIELDS <= lines.size(); i++) {
			if (!lines.get(i - 1).isEmpty() || !isChord(lines.subList(i, i + CHORD_FIELDS)))
				continue;
			double start = Double.parseDouble(lines.get(i));
			double end = Double.parseDouble(lines.get(i + 1));
			Key root = Key.values()[Integer.parseInt(lines.get(i + 4))];
			ChordType quality = ChordType.valueOf(lines.get(i + 5));
			int function = Integer.parseInt(lines.get(i + 8));
			ChordVoicing chord = new ChordVoicing(quality, root, ArrayUtils.NONE,
					function < 0 ? null : ChordLevel.values()[function], quality, (long) start, (long) end, start, end);
			chord.setIndex(chords.size());
			chords.add(chord);
			i += CHORD_FIELDS - 1;
		}
		LinkedList<Object> result = new LinkedList<Object>();
		result.add(chords);
		result.add(items);
		return result;
	}

	private static boolean isChord(List<String> fields) {
		for (int f = 0; f < CHORD_FIELDS; f++)
			if (fields.get(f).isEmpty() || (f == 5) == fields.get(f).matches("-?[0-9.E-]+"))
				return false;
		return true;
	}
}
