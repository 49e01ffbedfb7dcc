package unnamed;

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
