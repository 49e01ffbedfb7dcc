package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.sound.midi.Track;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RolesClassificationTest {

	@BeforeAll
	static void paths() {
		new Constants(); // as the start does: the log reads its settings from the app's paths
	}

	/** Drums on channel 10, sustained chords, a low single-note line and a high melody, four bars. */
	private static Score fourTrackSong() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track drums = song.track("t1");
		Track chords = song.track("t2");
		Track bass = song.track("t3");
		Track melody = song.track("t4");
		int[][] harmony = { { 60, 64, 67 }, { 57, 60, 64 }, { 53, 57, 60 }, { 55, 59, 62 } };
		for (int bar = 0; bar < 4; bar++) {
			SongMidiWriter.chord(chords, 1, bar * 4, bar * 4 + 4, harmony[bar]);
			for (int beat = 0; beat < 4; beat++) {
				double at = bar * 4 + beat;
				SongMidiWriter.note(drums, 9, beat % 2 == 0 ? 36 : 38, at, at + 0.25);
				SongMidiWriter.note(drums, 9, 42, at + 0.5, at + 0.75);
				SongMidiWriter.note(bass, 2, harmony[bar][0] - 24 + (beat == 3 ? 7 : 0), at, at + 0.9);
				SongMidiWriter.note(melody, 3, 72 + (beat * 2 + bar) % 8, at, at + 0.5);
				SongMidiWriter.note(melody, 3, 76 + beat % 3, at + 0.5, at + 1);
			}
		}
		return song.score("four");
	}

	@Test
	void classifiesPercussionHarmonyBassAndMelody() throws Exception {
		Score score = fourTrackSong();
		Instrument2[] roles = ModelRunner.classify(score);

		Instrument2[] expected = { Instrument2.Percussion, Instrument2.Harmony, Instrument2.Bass, Instrument2.Melody };
		assertArrayEquals(expected, roles);
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], score.parts[i].getPosition().getInstrument(), score.parts[i].getName());
	}

	@Test
	void circularListCanBeWalkedAgainAndInsideAnotherWalk() throws Exception {
		CircularList list = new CircularList(fourTrackSong());
		int pairs = 0;
		for (ChannelStats outer : list)
			for (ChannelStats inner : list)
				pairs++;
		assertEquals(16, pairs);
		int again = 0;
		for (ChannelStats stats : list)
			again++;
		assertEquals(4, again);
	}

	@Test
	void roleTableShowsOneRowPerTrackAndEditsTheTracksRole() throws Exception {
		Score score = fourTrackSong();
		ModelRunner.classify(score);
		InstrumentPanel panel = new InstrumentPanel(new Context(score, new ArrayList<Integer>(Arrays.asList(-1, 9, 1, 2, 3))));
		TableModel table = panel.table.getModel();

		assertEquals(4, table.getRowCount());
		assertEquals("t3", table.getValueAt(2, 0));
		assertEquals("Bass", table.getValueAt(2, 1));
		table.setValueAt("Bass", 3, 1);
		assertEquals(Instrument2.Bass, score.parts[3].getPosition().getInstrument());
		assertEquals("Bass", table.getValueAt(3, 1));
	}
}
