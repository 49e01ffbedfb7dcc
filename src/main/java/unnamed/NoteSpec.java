/*
 * Immutable chord label pairing a root pitch class with an optional chord type; toString prints
 * the root's localized name followed by the type's description.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A chord label: the pitch class of its root and its chord type. Sorted by root, then type.
 */
public class NoteSpec implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final Comparator<NoteSpec> COMPARATOR = new SortKeyComparator(null);

	private final Key pitchClass;
	private final ChordType chordSubtype;

	public NoteSpec(Key pitchClass, ChordType chordSubtype)
	{
		this.pitchClass = pitchClass;
		this.chordSubtype = chordSubtype;
	}

	public Key getPitchClass()
	{
		return pitchClass;
	}

	public ChordType getChordSubtype()
	{
		return chordSubtype;
	}

	/**
	 * primaryKey and getPrimaryKey, like the two secondary-key methods, return the same field;
	 * they are static accessors that take the spec as an argument.
	 */
	public static Key primaryKey(NoteSpec spec)
	{
		return spec.pitchClass;
	}

	public static ChordType secondaryKey(NoteSpec spec)
	{
		return spec.chordSubtype;
	}

	public static Key getPrimaryKey(NoteSpec spec)
	{
		return spec.pitchClass;
	}

	public static ChordType getSecondaryKey(NoteSpec spec)
	{
		return spec.chordSubtype;
	}

	@Override
	public String toString()
	{
		// A null type leaves just the root name.
		return pitchClass.getLocalizedName() + (chordSubtype == null ? "" : chordSubtype.getDescription());
	}
}
