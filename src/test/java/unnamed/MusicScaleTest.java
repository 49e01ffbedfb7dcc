package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Scales of a key and mode, and chord type pitches, of [music]. */
class MusicScaleTest
{
	@Test
	void scaleOfAKeyAndModeGivesItsPitchClassesAscending()
	{
		assertArrayEquals(new int[] { 1, 2, 4, 6, 7, 9, 11 }, ArrayUtils.getScale(Key.D, Instrument.MAJOR).toArray());
		assertArrayEquals(new int[] { 0, 2, 4, 5, 8, 9, 11 }, ArrayUtils.getScale(Key.A, Instrument.MINOR_HARM).toArray());
		assertArrayEquals(ArrayUtils.getScale(Key.C, Instrument.MAJOR).toArray(), ArrayUtils.getScale(Key.D, Instrument.DORIAN).toArray());
		assertEquals(12, ArrayUtils.getScale(Key.F, Instrument.CHROMATIC).toArray().length);
	}

	@Test
	void chordTypePitchesForARootAndItsFamily()
	{
		assertArrayEquals(new int[] { 7, 11, 2, 5 }, ChordType.DOMINANT7.getPitches(Key.G.ordinal()));
		assertArrayEquals(new int[] { 0, 3, 7 }, ChordType.MINOR.getPitches());
		assertSame(ChordType.MINOR_MAJ, ChordType.MINOR.getParent());
		assertSame(ChordType.MINOR, ChordType.values()[4].getFirstTypeInList());
		assertSame(ChordType.MAJOR7, ChordType.MAJOR.getNeighbor(ChordType.MAJOR7.getChordNrInLevel()));
		assertTrue(ChordType.MAJOR.getTensionCount(false) < ChordType.MAJOR.getTensionCount(true));
	}

	@Test
	void specsForNotesAreTheSharedKeysHoldingThemAll()
	{
		java.util.Vector<Integer> notes = new java.util.Vector<Integer>();
		notes.add(Integer.valueOf(6));
		notes.add(Integer.valueOf(1));
		notes.add(Integer.valueOf(11));
		java.util.Vector<ChordSpec> specs = ArrayUtils.specsFor(notes);
		assertTrue(specs.contains(ArrayUtils.lookup(Key.D.ordinal(), Instrument.MAJOR.ordinal())));
		assertFalse(specs.contains(ArrayUtils.lookup(Key.C.ordinal(), Instrument.MAJOR.ordinal())));
	}
}
