package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RolesClassificationTest {

	@BeforeAll
	static void paths() {
		new Constants(); // as the start does: the log reads its settings from the app's paths
	}


	@Test
	void classifiesPercussionHarmonyBassAndMelody() throws Exception {
		Score score = SongMidiWriter.fourTracks().score("four");
		Instrument2[] roles = ModelRunner.classify(score);

		Instrument2[] expected = { Instrument2.Percussion, Instrument2.Harmony, Instrument2.Bass, Instrument2.Melody };
		assertArrayEquals(expected, roles);
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], score.parts[i].getPosition().getInstrument(), score.parts[i].getName());
	}

	@Test
	void circularListCanBeWalkedAgainAndInsideAnotherWalk() throws Exception {
		CircularList list = new CircularList(SongMidiWriter.fourTracks().score("four"));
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
		Score score = SongMidiWriter.fourTracks().score("four");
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
