package unnamed;

import java.util.Vector;

/**
 * The one static home of the chord-spec (tonality) factory and of the scale of a key and mode.
 */
public final class ArrayUtils
{
	/** No tonality: every note belongs to it. */
	public static final ChordSpec NONE = new ChordSpec(Key.C, Instrument.CHROMATIC, new boolean[0]);

	/** The modes specsFor offers for a set of notes. */
	private static final Instrument[] KEY_MODES = { Instrument.MAJOR, Instrument.MINOR_HARM, Instrument.MINOR_MEL };

	/** One shared spec per key and mode, for lookup and specsFor. */
	private static final ChordSpec[][] SPECS = new ChordSpec[Key.values().length][Instrument.values().length];

	static
	{
		for (Key key : Key.values())
			for (Instrument mode : Instrument.values())
				SPECS[key.ordinal()][mode.ordinal()] = createSpec(key, mode);
	}

	private ArrayUtils()
	{
	}

	/** A new tonality of the given key and mode. */
	public static ChordSpec createSpec(Key key, Instrument mode)
	{
		return new ChordSpec(key, mode, new boolean[0]);
	}

	/** A new tonality with the key and mode of another one. */
	public static ChordSpec copy(Key key, Instrument mode)
	{
		return createSpec(key, mode);
	}

	/** The shared tonality of a root (Key ordinal) and a mode (Instrument ordinal). */
	public static ChordSpec lookup(int root, int mode)
	{
		return SPECS[root][mode];
	}

	/** The shared tonalities (major, harmonic and melodic minor of every key) whose scale holds all given pitch classes. */
	public static Vector<ChordSpec> specsFor(Vector<Integer> pitchClasses)
	{
		Vector<ChordSpec> specs = new Vector<ChordSpec>();
		for (Key key : Key.values())
		{
			for (Instrument mode : KEY_MODES)
			{
				int[] scale = getScale(key, mode).toArray();
				boolean all = true;
				for (Integer pitchClass : pitchClasses)
				{
					if (java.util.Arrays.binarySearch(scale, pitchClass.intValue() % 12) < 0)
						all = false;
				}
				if (all)
					specs.add(lookup(key.ordinal(), mode.ordinal()));
			}
		}
		return specs;
	}

	/** The scale of a key and mode. */
	public static Scale getScale(Key key, Instrument mode)
	{
		return new ModalScale(key, mode);
	}
}
