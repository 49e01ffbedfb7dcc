/*
 * Checks how a MIDI song becomes a Score and what its analysis finds. Each test builds a small
 * song with SongMidiWriter and then does one of three things: loads it from a file through
 * DefaultOutputLoader, dumps it through MidiTextExporter, or turns it straight into a Score from
 * bytes. analyze() then fills score.analysis with the key, the chord list and the key sections
 * that the assertions read. Positions are checked in beats and also in milliseconds, which follow
 * from the tempo, and bar and beat conversion is checked across a change of meter.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.Track;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SongScoreTest {
	/**
	 * JUnit injects a fresh temporary directory here; the tests that go through a file on disk
	 * write their song into it.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void paths() {
		new Constants(); // as the start does: the log reads its settings from the app's paths
	}

	/** C major then G major, one 3/4 bar each, at 100 beats per minute (600 ms a beat). */
	private static SongMidiWriter cThenG() throws Exception {
		// 3 beats per bar with unit power 2 gives a beat unit of 2^2 = 4, so 3/4 time; the piano
		// track comes second, after the tempo and meter track that the writer always creates
		// first.
		SongMidiWriter song = new SongMidiWriter(100, 3, 2);
		Track piano = song.track("Piano");
		SongMidiWriter.chord(piano, 0, 0, 3, 60, 64, 67);
		SongMidiWriter.chord(piano, 0, 3, 6, 55, 59, 62);
		return song;
	}

	@Test
	void loadsTracksNotesTempoAndMeterOfTheFile() throws Exception {
		File file = cThenG().write(dir, "song.mid");
		// Goes through the loader with a real file, unlike the analysis tests, which build the
		// Score from bytes in memory.
		Score score = new DefaultOutputLoader(file, new Context(null, new ArrayList<Integer>())).getScore();

		// Only the piano becomes a part; the first track holds only tempo and meter and is
		// expected to yield none.
		assertEquals(1, score.parts.length);
		assertEquals("Piano", score.parts[0].getName());
		Candidate[] notes = score.parts[0].getNotes();
		assertEquals(6, notes.length);
		assertEquals(2, score.parts[0].getAttacks().length, "two groups of notes that start together");
		// The writer stores 60000000 / 100 = 600000 microseconds per beat, which must come back as
		// 100 beats per minute.
		assertEquals(100.0, score.getTempo(), 1e-9);
		assertEquals(3, score.getBeatsPerBar());
		assertEquals(4, score.getBeatUnit());
		// The length is counted in beats: two bars of 3/4 end at beat 6.
		assertEquals(6, score.getLength());
		// notes[3] is expected to be the G chord's first note, 55, which is both its lowest pitch
		// and the first one written.
		Candidate g = notes[3];
		assertEquals(55, g.getPitch());
		assertEquals(3.0, g.getStartValue(), 1e-9);
		// Times are in milliseconds: at 100 beats per minute a beat lasts 600 ms, so beat 3 is
		// 1800 ms and beat 6 is 3600 ms.
		assertEquals(1800, g.getStartTime());
		assertEquals(3600, g.getEndTime());
	}

	@Test
	void findsKeyChordsAndSections() throws Exception {
		// Built from bytes in memory, so no file is written.
		Score score = cThenG().score("song");
		score.analyze();

		assertEquals(Key.C, score.analysis.key.getRoot());
		assertEquals(Instrument.MAJOR, score.analysis.key.getMode());
		List<SongChord> chords = score.analysis.chords;
		assertEquals(2, chords.size());
		// C major has root 0 and covers beats 0 to 3 (0 to 1800 ms) as the tonic; G has root 7,
		// seven semitones above C, covers beats 3 to 6 and is the dominant.
		assertChord(chords.get(0), 0, ChordType.MAJOR, 0, 3, 0, 1800, ChordLevel.TONIKA);
		assertChord(chords.get(1), 7, ChordType.MAJOR, 3, 6, 1800, 3600, ChordLevel.DOMINANTE);
		assertEquals(1, score.analysis.sections.size(), "G stays in C major");
		assertEquals(6.0, score.analysis.sections.get(0).getEndValue(), 1e-9);
	}

	/**
	 * Checks every field of a found chord, including that it holds exactly three notes, one for
	 * each pitch of the triads these songs play.
	 */
	private static void assertChord(SongChord chord, int root, ChordType type, double start, double end,
			long startTime, long endTime, ChordLevel function) {
		assertEquals(root, chord.getRootNote());
		assertEquals(type, chord.getQuality());
		assertEquals(start, chord.getStartValue(), 1e-9);
		assertEquals(end, chord.getEndValue(), 1e-9);
		assertEquals(startTime, chord.getStartTime());
		assertEquals(endTime, chord.getEndTime());
		assertEquals(function, chord.getFunction());
		assertEquals(3, chord.notes.size());
	}

	@Test
	void aChordOutsideTheKeyStartsASectionInItsOwnKey() throws Exception {
		SongMidiWriter song = cThenG();
		// Track 0 is the tempo and meter track, so index 1 is the piano track that cThenG wrote.
		Track piano = song.sequence.getTracks()[1];
		SongMidiWriter.chord(piano, 0, 6, 9, 52, 56, 59); // E major: G# leaves C major
		SongMidiWriter.chord(piano, 0, 9, 12, 57, 61, 64); // A major stays in E major
		Score score = song.score("song");
		score.analyze();

		assertEquals(Key.C, score.analysis.key.getRoot());
		// Two sections are expected: beats 0 to 6 in C, then from the E chord at beat 6 to the end
		// at beat 12 in E.
		assertEquals(2, score.analysis.sections.size());
		KeySection second = score.analysis.sections.get(1);
		assertEquals(6.0, second.getStartValue(), 1e-9);
		assertEquals(12.0, second.getEndValue(), 1e-9);
		assertEquals(Key.E, second.getKey().getRoot());
		// Functions follow the key of the chord's own section: A, chord 3, is the subdominant of
		// E, while G, chord 1, keeps its dominant role in C.
		assertEquals(ChordLevel.SUBDOMINANTE, score.analysis.chords.get(3).getFunction());
		assertEquals(ChordLevel.DOMINANTE, score.analysis.chords.get(1).getFunction());
	}

	@Test
	void chordsAreFoundUnderAMelodyAndInInversion() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track piano = song.track("Piano");
		SongMidiWriter.chord(piano, 0, 0, 4, 52, 55, 60); // C major over E
		// Eighth notes C, D, E, F start on each beat of the first bar above the chord, so D and F
		// sound against it as non-chord tones.
		for (int i = 0; i < 4; i++)
			SongMidiWriter.note(piano, 0, new int[] { 72, 74, 76, 77 }[i], i, i + 0.5);
		SongMidiWriter.chord(piano, 0, 4, 8, 57, 60, 64); // A minor
		Score score = song.score("song");
		score.analyze();

		List<SongChord> chords = score.analysis.chords;
		assertEquals(2, chords.size());
		assertEquals(0, chords.get(0).getRootNote());
		assertEquals(ChordType.MAJOR, chords.get(0).getQuality());
		assertEquals(1, chords.get(0).getInversion(), "E, the third, in the bass");
		assertEquals(9, chords.get(1).getRootNote());
		assertEquals(ChordType.MINOR, chords.get(1).getQuality());
	}

	@Test
	void passingTonesKeepTheChordAndAHeldSeventhStartsANewOne() throws Exception {
		SongMidiWriter song = new SongMidiWriter(100, 4, 2);
		Track piano = song.track("Piano");
		Track bass = song.track("Bass");
		Track lead = song.track("Lead");
		SongMidiWriter.chord(piano, 0, 0, 8, 60, 64, 67); // C
		SongMidiWriter.chord(piano, 0, 8, 16, 58, 64, 67, 72); // C7
		for (int beat = 0; beat < 16; beat++) {
			SongMidiWriter.note(bass, 1, beat % 4 == 2 ? 43 : 36, beat, beat + 0.9); // root and fifth
			// 8ths: chord tones on the beats, the scale step above on the off-beats (D, F, A, B complete sevenths)
			SongMidiWriter.note(lead, 2, new int[] { 72, 76, 79, 84 }[beat % 4], beat, beat + 0.5);
			SongMidiWriter.note(lead, 2, new int[] { 74, 77, 81, 83 }[beat % 4], beat + 0.5, beat + 1);
		}
		Score score = song.score("song");
		score.analyze();

		List<SongChord> chords = score.analysis.chords;
		// The chord list serves as the failure message, so a failure shows which chords were
		// found.
		assertEquals(2, chords.size(), chords.toString());
		assertEquals(ChordType.MAJOR, chords.get(0).getQuality());
		// The C chord must last until C7 begins at beat 8 and must not be cut short at a passing
		// tone.
		assertEquals(8.0, chords.get(0).getEndValue(), 1e-9);
		assertEquals(ChordType.DOMINANT7, chords.get(1).getQuality());
		assertEquals(0, chords.get(1).getRootNote());
	}

	@Test
	void aShortSeventhOnAChordsFirstBeatDoesNotSplitTheChord() throws Exception {
		SongMidiWriter song = new SongMidiWriter(100, 4, 2);
		Track piano = song.track("Piano");
		Track lead = song.track("Lead");
		int[][] triads = { { 60, 64, 67 }, { 65, 69, 72 }, { 67, 71, 74 }, { 60, 64, 67 }, { 57, 60, 64 } };
		int[] sevenths = { 83, 88, 89, 83, 79 }; // an 8th on each chord's first beat: B, E, F, B, G
		for (int i = 0; i < 5; i++) {
			// Each triad lasts two 4/4 bars (8 beats), and the lead note sounds only for the first
			// half beat of it.
			SongMidiWriter.chord(piano, 0, i * 8, i * 8 + 8, triads[i]);
			SongMidiWriter.note(lead, 1, sevenths[i], i * 8, i * 8 + 0.5);
		}
		Score score = song.score("song");
		score.analyze();

		List<String> chords = new ArrayList<String>();
		for (SongChord chord : score.analysis.chords)
			chords.add(chord.getRootNote() + " " + chord.getQuality());
		// Each chord is reduced to "root quality" text so the whole sequence is compared at once;
		// five entries mean that no chord was split by its short lead note.
		assertEquals(Arrays.asList("0 MAJOR", "5 MAJOR", "7 MAJOR", "0 MAJOR", "9 MINOR"), chords);
	}

	@Test
	void textDumpNamesKeySectionsAndChords() throws Exception {
		SongMidiWriter song = cThenG();
		// Adds an E major chord from beat 6 to beat 9, so the dump gets a second section in E.
		SongMidiWriter.chord(song.sequence.getTracks()[1], 0, 6, 9, 52, 56, 59);
		File file = song.write(dir, "song.mid");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MidiTextExporter.exportFile(file, out, "song");
		// The exporter writes one value per line; \R splits on any kind of line break.
		List<String> lines = Arrays.asList(out.toString().split("\\R"));

		// each chord: start, end, length, volume, root, type
		int first = lines.indexOf("MAJOR");
		// The five lines before the first MAJOR hold the first chord's start, end, length, volume
		// and root: C from beat 0 to beat 3.
		assertEquals(Arrays.asList("0.0", "3.0", "3.0", "100", "0", "MAJOR"), lines.subList(first - 5, first + 1));
		// Searches again after the first match and adds the offset back, so the index points into
		// the whole list.
		int second = lines.subList(first + 1, lines.size()).indexOf("MAJOR") + first + 1;
		assertEquals(Arrays.asList("3.0", "6.0", "3.0", "100", "7", "MAJOR"), lines.subList(second - 5, second + 1));
		// the second section lists its own key's scale (E major, with G# = 8), not the song's
		String text = String.join(",", lines);
		// Joining the lines with commas lets the scale be found as one run of numbers; the joined
		// text is the failure message.
		assertEquals(true, text.contains("4,6,8,9,11"), text);
	}

	@Test
	void positionsConvertToBarAndBeatAcrossAMeterChange() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		song.meter(8, 6, 3); // two bars of 4/4, then 6/8
		SongMidiWriter.note(song.track("x"), 0, 60, 0, 16);
		Score score = song.score("song");

		// Beat 6.5 in 4/4: bar 1, counting from 0, starts at beat 4, so the position is 2.5 beats
		// into it.
		assertArrayEquals(new double[] { 1, 2.5 }, score.toBarAndBeat(6.5));
		// Beat 12.5: bars 0 and 1 are 4/4 up to beat 8, then 6/8 bars of 3 quarters start at 8 and
		// 11, so this is bar 3, 1.5 quarters in, which is 3 eighths.
		assertArrayEquals(new double[] { 3, 3 }, score.splitTime(12.5), "6/8 bars of 3 quarters, beats in eighths");
		// Beat 9 lies after the change at beat 8, so the meter there is 6/8.
		assertArrayEquals(new int[] { 6, 8 }, score.getMeterAt(9));
	}

	@Test
	void emptySongHasNoKeyNorChords() throws Exception {
		Score score = new SongMidiWriter(120, 4, 2).score("empty");
		score.analyze();
		// With no notes there is no key, and the analysis lists stay empty instead of null.
		assertNull(score.analysis.key);
		assertEquals(0, score.analysis.chords.size());
		assertEquals(0, score.analysis.sections.size());
		// Asking for a chord from 0 to 1000 finds none and returns null.
		assertNull(score.getChord(0, 1000));
	}
}
