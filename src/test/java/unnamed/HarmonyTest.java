/*
 * Checks the chord tables HarmonyTables builds for each mode, and the ChordResolver queries on
 * them. The first test fixes the segment counts, the parent and sibling links inside a level's
 * list, and which mode shares which table. The second resolves and transposes a D major tonic
 * against the major table.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Harmony tables, transposition and the reharmonisation lookup. */
class HarmonyTest
{
	@BeforeAll
	static void start()
	{
		new Constants();
	}

	@Test
	void tablesForMajorAndMinorHoldLinkedFunctionSequences()
	{
		HarmonyTables tables = new HarmonyTables();
		ChordResolver major = tables.getTable(Instrument.MAJOR);
		// Segment counts for each function in major are 5 tonic, 12 subdominant and 8 dominant;
		// the dominant list of harmonic minor has 10.
		assertEquals(5, major.getTable(ChordLevel.TONIKA).segmentCount());
		assertEquals(12, major.getTable(ChordLevel.SUBDOMINANTE).segmentCount());
		assertEquals(8, major.getTable(ChordLevel.DOMINANTE).segmentCount());
		assertEquals(10, tables.getTable(Instrument.MINOR_HARM).getTable(ChordLevel.DOMINANTE).segmentCount());

		SegmentList tonic = major.getTable(ChordLevel.TONIKA);
		assertSame(ChordLevel.TONIKA, tonic.getProject());
		// Segments are linked: the second segment's parent is the first, and the first segment's
		// sibling is the second.
		assertSame(tonic.get(0), tonic.get(1).getParent());
		assertSame(tonic.get(1), tonic.get(0).getSibling());
		Chord cMajor = tonic.getFirst().getFirst();
		assertEquals(Key.C, cMajor.getRootKey());
		assertSame(ChordType.MAJOR, cMajor.getChordType());
		// A chord points to the first segment of every level's table, not only of the table it was
		// found in.
		assertSame(tonic.getFirst(), cMajor.getTrackFor(ChordLevel.TONIKA));
		assertSame(major.getTable(ChordLevel.SUBDOMINANTE).getFirst(), cMajor.getTrackFor(ChordLevel.SUBDOMINANTE));
		assertSame(major.getTable(ChordLevel.DOMINANTE).getFirst(), cMajor.getTrackFor(ChordLevel.DOMINANTE));

		// the two minor tables differ in the order of their tonic groups; every mode past them uses the second
		assertEquals(Key.A, tables.getTable(Instrument.MINOR_HARM).getTable(ChordLevel.TONIKA).getFirst().getFirst().getRootKey());
		assertEquals(ChordType.MINOR, tables.getTable(Instrument.MINOR_NAT).getTable(ChordLevel.TONIKA).getFirst().getFirst().getChordType());
		// Dorian gets the very same table instance as natural minor, not an equal copy.
		assertSame(tables.getTable(Instrument.MINOR_NAT), tables.getTable(Instrument.DORIAN));
	}

	@Test
	void resolverGivesTheTablesNeighboursInTheSongsKey()
	{
		ChordResolver major = new HarmonyTables().getTable(Instrument.MAJOR);
		ChordSpec dMajor = ArrayUtils.createSpec(Key.D, Instrument.MAJOR);
		Chord tonic = new Chord(ChordType.MAJOR, Key.D, (byte) 1, dMajor, ChordLevel.TONIKA);

		// The lookup returns the table's C major chord for a D major tonic, so it compares after
		// normalising to C, while the chord passed in keeps its root D.
		Chord found = major.lookupNormalized(tonic);
		assertSame(major.getTable(ChordLevel.TONIKA).getFirst().getFirst(), found);
		assertEquals(Key.D, tonic.getRootKey());

		// Index 0 toward the dominant in D major gives A with a dominant seventh, voiced in the D
		// major spec; findPosition maps that chord back to 0.
		Chord next = major.transpose((short) 0, tonic, ChordLevel.DOMINANTE, dMajor);
		assertEquals(Key.A, next.getRootKey());
		assertSame(ChordType.DOMINANT7, next.getChordType());
		assertSame(ChordLevel.DOMINANTE, next.getChordLevel());
		assertTrue(next.getVoicing().matches(dMajor));
		assertEquals(0, major.findPosition(tonic, next, ChordLevel.DOMINANTE, dMajor));

		// a diminished chord outside the key is read in the diminished scale on its root
		Chord dim = major.transpose((short) 2, tonic, ChordLevel.DOMINANTE, dMajor);
		assertSame(ChordType.DIM, dim.getChordType());
		assertTrue(dim.getVoicing().matches(ArrayUtils.createSpec(Key.CIS, Instrument.DIM_SCALE)));
		// An index past the table's entries yields null rather than an exception.
		assertNull(major.transpose((short) 99, tonic, ChordLevel.DOMINANTE, dMajor));
	}
}
