package unnamed;

/**
 * Names of MIDI note numbers (pitch class and octave, as Pitch prints them).
 */
public final class NoteNames
{
	private NoteNames()
	{
	}

	public static String noteName(int note)
	{
		return Key.convertAbsToPitch(note).getLocalizedName() + (note / 12 - 2);
	}
}
