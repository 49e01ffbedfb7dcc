/*
 * Chord is a ChordVoicing that also carries a degree, kept as a byte index into ChordType.values()
 * that getSecondChordType reads instead of the inherited value. It links to up to three ChordGroup
 * tracks picked by chord level, and to one base track whose owner holds a count that setHeld
 * adjusts. Key, mode and alteration calls pass through to the ChordSpec objects returned by
 * getVoicing and getBaseVoicing.
 */
package unnamed;

import java.util.ListIterator;

public class Chord extends ChordVoicing implements Comparable<Chord>
{
	public static int debugMode;
	public static int flags;
	/**
	 * Index into ChordType.values(); every constructor sets it and getSecondChordType reads only
	 * this, so an out-of-range value throws ArrayIndexOutOfBoundsException there and in toString.
	 */
	byte degreeIndex;
	/**
	 * Slots are indexed by ChordTemplate.keyToShort(level) in getTrackFor and setTrackFor, but by
	 * the chord level's ordinal in countHeld; each slot is null until set.
	 */
	private ChordGroup[] tracks = new ChordGroup[3];
	private ChordGroup baseTrack;
	private boolean held;
	public static int guard;

	public Chord(ChordType type, Key bassKey, byte degree, ChordSpec spec, ChordLevel level)
	{
		super(type, bassKey, spec, level, ChordType.values()[degree], 0, 0, 0, 0);
		degreeIndex = degree;
	}

	/**
	 * The type is child 0 of the degree's type, with a fixed spec on Key.C, Instrument.MAJOR and
	 * an empty boolean array, at level TONIKA; held is set directly, without the owner count
	 * change that setHeld makes.
	 */
	public Chord(Key key, byte degree, boolean held)
	{
		super(ChordType.values()[degree].getChildren(0), key, new ChordSpec(Key.C, Instrument.MAJOR, new boolean[0]), ChordLevel.TONIKA, ChordType.values()[degree], 0, 0, 0,
				0);
		degreeIndex = degree;
		this.held = held;
	}

	public Chord(ChordVoicing voicing)
	{
		super(voicing.getChordType(), voicing.getInversion(), voicing.getVoicing(), voicing.getChordLevel(), voicing.getSecondChordType(),
				voicing.getStartTime(), voicing.getEndTime(), voicing.getLowerBound(), voicing.getUpperBound());
		// The degree comes from the source's second chord type ordinal.
		degreeIndex = (byte) voicing.getSecondChordType().ordinal();
	}

	@Override
	public ChordSpec getVoicing()
	{
		return super.getVoicing();
	}

	public Key getKey()
	{
		return getVoicing().getKey();
	}

	@Override
	public ChordLevel getChordLevel()
	{
		return super.getChordLevel();
	}

	public Chord(ChordVoicing voicing, ChordType localType)
	{
		this(voicing);
		// Replaces the degree that this(voicing) copied from the source.
		degreeIndex = (byte) localType.ordinal();
	}

	public boolean isSameAs(Chord other)
	{
		// Equal when the type families (first type in list), inversions and degrees match; times,
		// bounds, spec and level are ignored, and a null other throws NullPointerException.
		if (other.getChordType().getFirstTypeInList().equals(getChordType().getFirstTypeInList()))
		{
			if (other.getInversion().equals(getInversion()))
			{
				if (other.getSecondChordType().equals(getSecondChordType()))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString()
	{
		return getInversion() + String.valueOf(getChordType()) + "(" + ChordType.values()[degreeIndex] + ")";
	}

	public String getDisplayName()
	{
		return getInversion().getLocalizedName() + getChordType().getDescription();
	}

	@Override
	public ChordType getSecondChordType()
	{
		return ChordType.values()[degreeIndex];
	}

	public ChordGroup getTrackFor(ChordLevel level)
	{
		return tracks[ChordTemplate.keyToShort(level)];
	}

	public int countHeld()
	{
		int result = 0;
		// Every element is cast to Chord, so a non-Chord entry throws ClassCastException, and an
		// unset slot throws NullPointerException.
		for (ListIterator<?> i = tracks[getChordLevel().ordinal()].listIterator(); i.hasNext();)
		{
			Object item = i.next();
			if (((Chord) item).isHeld())
				++result;
		}
		return result;
	}

	public void setTrackFor(ChordGroup track, ChordLevel level)
	{
		tracks[ChordTemplate.keyToShort(level)] = track;
	}

	@Override
	public int compareTo(Chord arg0)
	{
		// Comparable is declared but every comparison throws, so natural-order sorting or a
		// TreeSet of Chords fails.
		throw new UnsupportedOperationException();
	}

	@Override
	public Chord clone()
	{
		try
		{
			return (Chord) Cloner.deepCopy(this);
		} catch (Exception e)
		{
			// Failure is only logged; the caller gets null and must check for it.
			ErrorLog.error(e);
		}
		return null;
	}

	public void setKey(Key p_NewKey)
	{
		getVoicing().setKey(p_NewKey);
	}

	public void setBaseTrack(ChordGroup track)
	{
		baseTrack = track;
	}

	public void setHeld(boolean held)
	{
		// The owner's count moves by one only on a real change, so repeating the same value leaves
		// it alone; baseTrack must be set first or a change throws NullPointerException.
		if (this.held != held)
		{
			baseTrack.owner.setCount(baseTrack.owner.getCount() + (held ? 1 : -1));
		}
		this.held = held;
	}

	public boolean isHeld()
	{
		return held;
	}

	public void setMode(Instrument mode)
	{
		// Acts on the base spec, the one getBase returns, not on the spec from getVoicing.
		getBaseVoicing().setMode(mode);
	}

	/** The tonic of the key the chord is read in. */
	public Key getTonic()
	{
		return getVoicing().getTonic();
	}

	public ChordSpec getBase()
	{
		return getBaseVoicing();
	}

	/** Reads the chord in the altered scale (e.g. the diminished scale on its root) that it needs; the scale stays
	 * linked to the key the chord was read in, so the harmony tables still find the chord in that key. */
	public void setAlteration(ChordSpec alteration)
	{
		// attach receives the spec in place before setVoicing replaces it.
		alteration.attach(getVoicing());
		setVoicing(alteration);
	}

	public void setFunction(ChordLevel level)
	{
		setChordLevel(level);
	}

	/** The chord's place in its group of the harmony table, or -1. */
	public int getPosition()
	{
		return baseTrack == null ? -1 : baseTrack.indexOf(this);
	}

	/** Sets the chord type to the given variant of its family. */
	public void setVariant(ChordType variant)
	{
		setChordType(variant);
	}

}
