/*
 * Checks the track role table and the per-track note statistics. The table test classifies a
 * four-track score and edits a role through the table's model. The statistics test builds two
 * tracks whose lowest note and note spacing are known in advance.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.sound.midi.Track;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RoleClassificationTest {

	@BeforeAll
	static void paths() {
		new Constants(); // as the start does: the log reads its settings from the app's paths
	}


	@Test
	void roleTableShowsOneRowPerTrackAndEditsTheTracksRole() throws Exception {
		Score score = SongMidiWriter.fourTracks().score("four");
		ModelRunner.classify(score);
		InstrumentPanel panel = new InstrumentPanel(new Context(score, new ArrayList<Integer>(Arrays.asList(-1, 9, 1, 2, 3))));
		TableModel table = panel.table.getModel();

		assertEquals(4, table.getRowCount());
		// Row 2 shows the third track's name and the role the classifier gave it.
		assertEquals("t3", table.getValueAt(2, 0));
		assertEquals("Bass", table.getValueAt(2, 1));
		// Writing the text Bass into the role column of row 3 must set the fourth part's
		// instrument, and the cell must then read back the same text.
		table.setValueAt("Bass", 3, 1);
		assertEquals(Instrument2.Bass, score.parts[3].getSettings().getInstrument());
		assertEquals("Bass", table.getValueAt(3, 1));
	}

	@Test
	void trackStatisticsReadTheLowestNoteAndTheShareOfEvenlyRepeatedPitches() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track steady = song.track("steady");
		SongMidiWriter.note(steady, 0, 40, 0, 0.5); // the lowest note comes first
		for (int beat = 1; beat <= 40; beat++)
			SongMidiWriter.chord(steady, 0, beat, beat + 0.5, 60, 64);
		Track pause = song.track("pause");
		for (int i = 0; i < 42; i++)
			SongMidiWriter.note(pause, 1, 60, i * 32, i * 32 + 1);
		SongMidiWriter.note(pause, 1, 60, 5000, 5001); // after a gap far longer than the others
		CircularList stats = new CircularList(song.score("stats"));

		assertEquals(40, stats.getItem(0).minId());
		assertEquals(1.0, stats.getItem(0).clusterRatio(), 1e-9, "both pitches of over 30 notes come evenly");
		assertEquals(1.0, stats.getItem(1).clusterRatio(), 1e-9, "without the long gap the rest are even");
	}
}
