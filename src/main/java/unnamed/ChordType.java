package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Chord qualities. The constants at ordinals 1 to 9 are the chord families the harmony tables name by
 * number (HarmonyTables' second Chord argument indexes values()). Each family lists its members: the
 * first is the family's plain chord, the next ones add tensions; the members after the basic ones are
 * reached only in the extended list.
 */
public enum ChordType
{
	NONE(0, 0, "", 0),
	MAJOR(1, 0, "", 0, 4, 7),
	DOMINANT7(2, 0, "7", 0, 4, 7, 10),
	MINOR7(3, 0, "m7", 0, 3, 7, 10),
	MINOR_MAJ(4, 2, "m(maj7)", 0, 3, 7, 11),
	HALF_DIM(5, 0, "m7b5", 0, 3, 6, 10),
	SUS4(6, 0, "sus4", 0, 5, 7),
	DIM(7, 0, "dim", 0, 3, 6),
	AUG(8, 0, "+", 0, 4, 8),
	AUG_(9, 0, "7#5", 0, 4, 8, 10),
	MAJOR6(1, 1, "6", 0, 4, 7, 9),
	MAJOR7(1, 2, "maj7", 0, 4, 7, 11),
	MAJOR9(1, 3, "maj9", 0, 4, 7, 11, 14),
	ADD9(1, 4, "add9", 0, 4, 7, 14),
	SIX_NINE(1, 5, "6/9", 0, 4, 7, 9, 14),
	DOMINANT9(2, 1, "9", 0, 4, 7, 10, 14),
	DOMINANT13(2, 2, "13", 0, 4, 7, 10, 14, 21),
	DOMINANT7_B9(2, 3, "7b9", 0, 4, 7, 10, 13),
	DOMINANT7_S9(2, 4, "7#9", 0, 4, 7, 10, 15),
	MINOR9(3, 1, "m9", 0, 3, 7, 10, 14),
	MINOR11(3, 2, "m11", 0, 3, 7, 10, 14, 17),
	MINOR(4, 0, "m", 0, 3, 7),
	MINOR6(4, 1, "m6", 0, 3, 7, 9),
	MINOR_ADD9(4, 3, "m(add9)", 0, 3, 7, 14),
	HALF_DIM9(5, 1, "m9b5", 0, 3, 6, 10, 14),
	DOMINANT7_SUS4(6, 1, "7sus4", 0, 5, 7, 10),
	SUS2(6, 2, "sus2", 0, 2, 7),
	DIM7(7, 1, "dim7", 0, 3, 6, 9),
	AUG_MAJ7(8, 1, "maj7#5", 0, 4, 8, 11),
	DOMINANT7_B5(9, 1, "7b5", 0, 4, 6, 10),
	DOMINANT9_S5(9, 2, "9#5", 0, 4, 8, 10, 14);

	/** How many members of each family (by family ordinal) belong to the basic, not extended, list. */
	private static final int[] BASIC_COUNT = { 1, 3, 3, 2, 3, 1, 2, 2, 1, 2 };

	private final int family;
	private final int position;
	private final String description;
	private final int[] intervals;
	private List<ChordType> children;

	ChordType(int family, int position, String description, int... intervals)
	{
		this.family = family;
		this.position = position;
		this.description = description;
		this.intervals = intervals;
	}

	static
	{
		for (ChordType type : values())
		{
			ChordType parent = type.getParent();
			if (parent.children == null)
				parent.children = new ArrayList<ChordType>();
		}
		for (ChordType type : values())
		{
			List<ChordType> list = type.getParent().children;
			while (list.size() <= type.position)
				list.add(null);
			list.set(type.position, type);
		}
	}

	/** The family this chord belongs to (e.g. MAJOR for maj7, MINOR_MAJ for m). */
	public ChordType getParent()
	{
		return values()[family];
	}

	/** The i-th member of this family. */
	public ChordType getChildren(int i)
	{
		return getParent().children.get(i);
	}

	/** The family's plain chord, the first member of its list. */
	public ChordType getFirstTypeInList()
	{
		return getChildren(0);
	}

	/** The member at the given place in this chord's family (the last one beyond its end). */
	public ChordType getNeighbor(int i)
	{
		List<ChordType> list = getParent().children;
		return list.get(Math.max(0, Math.min(i, list.size() - 1)));
	}

	/** This chord's place in its family's list. */
	public int getChordNrInLevel()
	{
		return position;
	}

	/** The number of family members to choose from: the basic ones, or all of them when extended. */
	public int getTensionCount(boolean extended)
	{
		return extended ? getParent().children.size() : BASIC_COUNT[family];
	}

	/** The chord symbol suffix (m7, dim, ...). */
	public String getDescription()
	{
		return description;
	}

	/** The pitch classes of this chord on the given root (a Key ordinal), in the order of its intervals. */
	public int[] getPitches(int root)
	{
		int[] pitches = new int[intervals.length];
		for (int i = 0; i < intervals.length; i++)
			pitches[i] = (root + intervals[i]) % 12;
		return pitches;
	}

	public int[] getPitches()
	{
		return getPitches(0);
	}
}
