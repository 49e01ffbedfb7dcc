package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Harmony tables, transposition and the reharmonisation lookup of [music]. */
class MusicHarmonyTest
{
	@BeforeAll
	static void start()
	{
		new Constants();
	}

	private static List<Chord> walk(Iterator<Chord> it)
	{
		List<Chord> list = new ArrayList<Chord>();
		while (it.hasNext())
			list.add(it.next());
		return list;
	}

	@Test
	void tablesForMajorAndMinorHoldLinkedFunctionSequences()
	{
		HarmonyTables tables = new HarmonyTables();
		ChordResolver major = tables.getTable(Instrument.MAJOR);
		assertEquals(5, major.getTable(ChordLevel.TONIKA).segmentCount());
		assertEquals(12, major.getTable(ChordLevel.SUBDOMINANTE).segmentCount());
		assertEquals(8, major.getTable(ChordLevel.DOMINANTE).segmentCount());
		assertEquals(10, tables.getTable(Instrument.MINOR_HARM).getTable(ChordLevel.DOMINANTE).segmentCount());

		SegmentList tonic = major.getTable(ChordLevel.TONIKA);
		assertSame(ChordLevel.TONIKA, tonic.getProject());
		assertSame(tonic.get(0), tonic.get(1).getParent());
		assertSame(tonic.get(1), tonic.get(0).getSibling());
		Chord cMajor = tonic.getFirst().getFirst();
		assertEquals(Key.C, cMajor.getRootKey());
		assertSame(ChordType.MAJOR, cMajor.getChordType());
		assertSame(tonic.getFirst(), cMajor.getTrackFor(ChordLevel.TONIKA));
		assertSame(major.getTable(ChordLevel.SUBDOMINANTE).getFirst(), cMajor.getTrackFor(ChordLevel.SUBDOMINANTE));
		assertSame(major.getTable(ChordLevel.DOMINANTE).getFirst(), cMajor.getTrackFor(ChordLevel.DOMINANTE));

		// the two minor tables differ in the order of their tonic groups; every mode past them uses the second
		assertEquals(Key.A, tables.getTable(Instrument.MINOR_HARM).getTable(ChordLevel.TONIKA).getFirst().getFirst().getRootKey());
		assertEquals(ChordType.MINOR, tables.getTable(Instrument.MINOR_NAT).getTable(ChordLevel.TONIKA).getFirst().getFirst().getChordType());
		assertSame(tables.getTable(Instrument.MINOR_NAT), tables.getTable(Instrument.DORIAN));
	}

	@Test
	void groupIteratorsWalkHeldChordsThenParentsThenSiblings()
	{
		HarmonyTables tables = new HarmonyTables();
		SegmentList dominant = tables.getTable(Instrument.MAJOR).getTable(ChordLevel.DOMINANTE);
		ChordGroup second = dominant.get(1);
		List<Chord> held = walk(second.iterator());
		for (Chord chord : held)
			assertTrue(chord.isHeld());
		assertSame(dominant.get(0).getFirst(), held.get(0));
		List<Chord> all = walk(dominant.getFirst().reverseIterator());
		assertEquals(dominant.size(), all.size());
		assertSame(dominant.getLast().getLast(), all.get(all.size() - 1));

		int before = walk(dominant.getFirst().iterator()).size();
		tables.resetAll();
		assertEquals(dominant.size(), walk(dominant.getFirst().iterator()).size());
		assertTrue(before < dominant.size());
	}

	@Test
	void transposingToTheNormalisedKeyAndBackGivesTheSameChord()
	{
		ChordSpec dMajor = ArrayUtils.createSpec(Key.D, Instrument.MAJOR);
		Chord chord = new Chord(ChordType.DOMINANT7, Key.A, (byte) 2, dMajor, ChordLevel.DOMINANTE);
		Transposer.transpose(chord, dMajor.getTonic(), TransposeOption.NORMALIZE, Transposer.getModeRoot(dMajor));
		assertEquals(Key.G, chord.getRootKey());
		Transposer.transpose(chord, dMajor.getTonic(), TransposeOption.DENORMALIZE, Transposer.getModeRoot(dMajor));
		assertEquals(Key.A, chord.getRootKey());

		ChordSpec eMinor = ArrayUtils.createSpec(Key.E, Instrument.MINOR_HARM);
		ChordSpec normal = Transposer.transpose(eMinor, Key.E, TransposeOption.NORMALIZE, Transposer.getModeRoot(eMinor));
		assertEquals(Key.A, normal.getKey());
		assertSame(Instrument.MINOR_HARM, normal.getMode());
		assertTrue(eMinor.matches(Transposer.transpose(normal, Key.E, TransposeOption.DENORMALIZE, Key.A)));
	}

	@Test
	void resolverGivesTheTablesNeighboursInTheSongsKey()
	{
		ChordResolver major = new HarmonyTables().getTable(Instrument.MAJOR);
		ChordSpec dMajor = ArrayUtils.createSpec(Key.D, Instrument.MAJOR);
		Chord tonic = new Chord(ChordType.MAJOR, Key.D, (byte) 1, dMajor, ChordLevel.TONIKA);

		Chord found = major.lookupNormalized(tonic);
		assertSame(major.getTable(ChordLevel.TONIKA).getFirst().getFirst(), found);
		assertEquals(Key.D, tonic.getRootKey());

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
		assertNull(major.transpose((short) 99, tonic, ChordLevel.DOMINANTE, dMajor));
	}
}
