package unnamed;

import java.util.Vector;

/**
 * A chord found in a song: the span it sounds in, the notes that sound there, its root, type and bass,
 * and its function in the key of the song.
 */
public class SongChord extends TimeSpan
{
	private static final long serialVersionUID = 1L;
	/** The notes that sound in the chord's span. */
	public final Vector<Candidate> notes;
	/** The pitch classes that sound in the span, ascending. */
	public int[] pitches;
	/** The lowest note (MIDI pitch) of the span. */
	public int bassNote;
	private final int rootNote;
	private final ChordType quality;
	private final int order;
	private ChordLevel function;
	private Key degree;

	public SongChord(int order, int rootNote, ChordType quality, Vector<Candidate> notes, int[] pitches, int bassNote)
	{
		this.order = order;
		this.rootNote = rootNote;
		this.quality = quality;
		this.notes = notes;
		this.pitches = pitches;
		this.bassNote = bassNote;
	}

	/** The root as a pitch class. */
	public int getRootNote() { return rootNote; }
	public ChordType getQuality() { return quality; }
	/** The chord type, whose pitches are the chord's intervals above its root. */
	public ChordType getShape() { return quality; }
	/** The place of the chord in the song. */
	public int getOrder() { return order; }
	/** The length in beats. */
	public double getLength() { return getValueDelta(); }
	public ChordLevel getFunction() { return function; }
	/** The root's distance above the key's tonic, as a pitch class; null outside the key. */
	public Key getDegree() { return degree; }

	/** The mean velocity of the chord's notes. */
	public int getVolume()
	{
		if (notes.isEmpty())
			return 0;
		int sum = 0;
		for (Candidate note : notes)
			sum += note.getVelocity();
		return sum / notes.size();
	}

	/** Which chord tone lies in the bass: 0 the root, 1 the third, 2 the fifth ...; -1 a note outside the chord. */
	public int getInversion()
	{
		int[] tones = quality.getPitches(rootNote);
		for (int i = 0; i < tones.length; i++)
			if (tones[i] == bassNote % 12)
				return i;
		return -1;
	}

	/**
	 * Reads the chord in a key: its degree and its function (tonic for I, III, VI; subdominant for II, IV;
	 * dominant for V, VII; VI is subdominant outside major, as the minor harmony tables hold it). Both stay null
	 * when the root is not in the key's scale.
	 */
	public void setKey(ChordSpec key)
	{
		function = null;
		degree = null;
		int[] scale = key.getNotes();
		int step = java.util.Arrays.binarySearch(scale, rootNote);
		if (step < 0 || scale.length != 7)
			return;
		degree = Key.values()[(rootNote - key.getRoot().ordinal() + 12) % 12];
		step = (step - java.util.Arrays.binarySearch(scale, key.getRoot().ordinal()) + 7) % 7;
		function = step == 0 || step == 2 || step == 5 && key.getMode() == Instrument.MAJOR ? ChordLevel.TONIKA
				: step == 1 || step == 3 || step == 5 ? ChordLevel.SUBDOMINANTE : ChordLevel.DOMINANTE;
	}

	public static NoteSpec getKey(SongChord chord)
	{
		return new NoteSpec(Key.values()[chord.rootNote], chord.quality);
	}

	public static NoteSpec getSortKey(SongChord chord)
	{
		return getKey(chord);
	}

	@Override
	public String toString()
	{
		return getKey(this) + super.toString();
	}
}
