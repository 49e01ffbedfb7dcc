package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * A tonality: a key and a mode (scale), with alteration flags. Chords hold one as the key they are read in.
 */
public class ChordSpec implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Key key;
	private Instrument mode;
	private boolean[] alterations;
	private final Vector<ChordSpec> attached = new Vector<ChordSpec>();

	public ChordSpec(Key key, Instrument mode, boolean[] alterations)
	{
		this.key = key;
		this.mode = mode;
		this.alterations = alterations;
	}

	public Key getKey()
	{
		return key;
	}

	public void setKey(Key key)
	{
		this.key = key;
	}

	public Instrument getMode()
	{
		return mode;
	}

	public void setMode(Instrument mode)
	{
		this.mode = mode;
	}

	/** The tonic of this tonality (its key). */
	public Key getTonic()
	{
		return key;
	}

	public Key getRoot()
	{
		return key;
	}

	public Key getFirst()
	{
		return key;
	}

	public Instrument getSecond()
	{
		return mode;
	}

	public Instrument getInstrument()
	{
		return mode;
	}

	/** The mode whose harmony table serves this tonality (HarmonyTables.getTable). */
	public Instrument getTableType()
	{
		return mode;
	}

	public Instrument getId()
	{
		return mode;
	}

	public boolean[] getAlterations()
	{
		return alterations;
	}

	/** True when the other tonality has the same key and mode, or this (altered) scale is linked to one that has. */
	public boolean matches(ChordSpec other)
	{
		if (other != null && key == other.key && mode == other.mode)
			return true;
		for (ChordSpec linked : attached)
			if (linked.matches(other))
				return true;
		return false;
	}

	/** The pitch classes of this tonality's scale, ascending from 0. */
	public int[] getNotes()
	{
		return ArrayUtils.getScale(key, mode).toArray();
	}

	/** True when the note belongs to this tonality's scale or to the chord that sounds with it. */
	public boolean matches(Candidate note, SongChord chord)
	{
		int pitchClass = note.getPitch() % 12;
		if (java.util.Arrays.binarySearch(getNotes(), pitchClass) >= 0)
			return true;
		return chord != null && java.util.Arrays.binarySearch(chord.pitches, pitchClass) >= 0;
	}

	/** Links a related tonality to this one. */
	public void attach(ChordSpec other)
	{
		if (!attached.contains(other))
			attached.add(other);
	}

	public static Key primaryOrder(ChordSpec spec)
	{
		return spec.key;
	}

	public static Instrument secondaryOrder(ChordSpec spec)
	{
		return spec.mode;
	}

	public static Key getFirstKind(ChordSpec spec)
	{
		return spec.key;
	}

	public static Instrument getSecondKind(ChordSpec spec)
	{
		return spec.mode;
	}

	@Override
	public String toString()
	{
		return key.getLocalizedName() + " " + mode.getLocalizedName();
	}
}
