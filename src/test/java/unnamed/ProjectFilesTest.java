/*
 * Checks saving and loading project files, the file list offered for dragging out, and the
 * background loader that turns a MIDI stream into a text result for its listeners. start() builds
 * the shared state once: settings from defaults, the context, the MIDI port controller, the
 * project listeners, a main window and a temporary folder. Each test loads a generated song with
 * AppMain.loadSong before acting, so no test relies on the song another test left, though all of
 * them share one context.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Project files, the drag-out file and the text dump on a background thread. */
class ProjectFilesTest {

	/**
	 * The shared context that every test loads songs into and saves from.
	 */
	static AppContext context;
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		new Constants();
		// Deletes the settings file so the store starts from its defaults rather than from values
		// left by test classes that ran earlier.
		new File(Constants.appDir, "s").delete();
		SettingsStore.getInstance();
		SettingsStore.initDefaults();
		context = AppContext.getInstance();
		MidiPortController.getInstance(context);
		ProjectIO.registerListeners();
		// Makes a main window only when none exists, since another test class in the same run may
		// already have made one.
		if (MainWindow.getInstance() == null)
			SwingUtilities.invokeAndWait(() -> new MainWindow());
		dir = Files.createTempDirectory("files").toFile();
	}

	/** C major for four beats, then G major, with a bass line on a second track. */
	static File song() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track piano = song.track("piano");
		// The song has two three-note chords and two bass notes, so 3 + 3 + 1 + 1 = 8 note-ons.
		// That is the count checked after a reload and after a drag-out.
		SongMidiWriter.chord(piano, 0, 0, 4, 60, 64, 67);
		SongMidiWriter.chord(piano, 0, 4, 8, 55, 59, 62);
		Track bass = song.track("bass");
		SongMidiWriter.note(bass, 1, 36, 0, 4);
		SongMidiWriter.note(bass, 1, 43, 4, 8);
		return song.write(dir, "song.mid");
	}

	/**
	 * Counts only NOTE_ON messages with a velocity above zero. A note-on with velocity 0 is the
	 * MIDI way of ending a note and would otherwise be counted as well.
	 */
	static int noteOns(Sequence sequence) {
		int count = 0;
		for (Track track : sequence.getTracks())
			for (int i = 0; i < track.size(); i++) {
				MidiEvent event = track.get(i);
				if (event.getMessage() instanceof ShortMessage
						&& ((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_ON
						&& ((ShortMessage) event.getMessage()).getData2() > 0)
					count++;
			}
		return count;
	}

	@Test
	void aSavedProjectOpensWithTheSameSongChordsRolesMutesAndChannels() throws Exception {
		AppMain.loadSong(context, song(), DawType.NONE);
		int chords = context.getChords().size();
		// The roles set through the profile must come back both in the context's profile and on
		// each track.
		Instrument2[] roles = { Instrument2.Harmony, Instrument2.Bass };
		context.setProfile(roles);
		context.getSong().getChannels().getPlayables()[1].setMuted(true);
		context.getSong().getChannels().getPlayables()[1].getSettings().setBank(5);
		File project = new File(dir, "project");
		ProjectIO.save(context, project);
		assertFalse(ProjectIO.isModified());

		AppMain.loadSong(context, song(), DawType.NONE);
		context.setProfile(null);
		context.reset(); // as MainWindow.openProject
		ProjectIO.load(context, project);
		// After the reload, the chord count, roles, mute flags, channel mapping and note count
		// must all match what was saved.
		assertEquals(chords, context.getChords().size());
		assertArrayEquals(roles, context.getProfile());
		Playable[] tracks = context.getSong().getChannels().getPlayables();
		assertArrayEquals(roles, new Instrument2[] { tracks[0].getRole(), tracks[1].getRole() }, "the tracks have them");
		assertFalse(tracks[0].getSettings().isMuted());
		assertTrue(tracks[1].getSettings().isMuted());
		// Bank 5, set on the second track before saving, must come back as the channel that the
		// timing maps that track to.
		assertEquals(5, context.getSong().getTiming().mapChannel(((Part) tracks[1]).getTrack()));
		assertEquals(8, noteOns(context.getSong().getSequence()));
		// A fresh load must leave the modified flag clear, and the colour edit after it must set
		// the flag.
		assertFalse(ProjectIO.isModified(), "opened unmodified");
		context.getTrackModel().setColor(0, Color.RED);
		assertTrue(ProjectIO.isModified(), "an edit marks it modified");
	}

	@Test
	void anOpenedProjectTakesTheKeyOfItsSong() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track piano = song.track("piano");
		// Four bars of G, C, D and G make a song in G major, while song() is in C.
		int[][] harmony = { { 55, 59, 62 }, { 60, 64, 67 }, { 62, 66, 69 }, { 55, 59, 62 } }; // G C D G
		for (int bar = 0; bar < 4; bar++)
			SongMidiWriter.chord(piano, 0, bar * 4, bar * 4 + 4, harmony[bar]);
		AppMain.loadSong(context, song.write(dir, "g-major.mid"), DawType.NONE);
		File project = new File(dir, "g-major");
		ProjectIO.save(context, project);
		// Loading the C song between the save and the load shows that the key after the load comes
		// from the project and is not left over from before.
		AppMain.loadSong(context, song(), DawType.NONE);
		assertEquals(Key.C, context.getKey());

		ProjectIO.load(context, project);
		assertEquals(Key.G, context.getKey());
		assertEquals(Instrument.MAJOR, context.getMode());
	}

	@Test
	void aProjectThatCannotBeWrittenOrIsCutShortGivesAnError() throws Exception {
		AppMain.loadSong(context, song(), DawType.NONE);
		// Saving into a folder that does not exist must throw IOException.
		assertThrows(IOException.class, () -> ProjectIO.save(context, new File(dir, "no-folder/project")));
		File project = new File(dir, "cut");
		ProjectIO.save(context, project);
		byte[] bytes = Files.readAllBytes(project.toPath());
		// Cutting the last 20 bytes makes the file end early. Loading it must then throw
		// IOException rather than open part of a project.
		Files.write(project.toPath(), Arrays.copyOf(bytes, bytes.length - 20));
		ErrorLog.setEnabled(false); // no error dialog to close
		assertThrows(IOException.class, () -> ProjectIO.load(context, project));
	}

	@Test
	void dragOutGivesOneMidiFileOfTheSong() throws Exception {
		AppMain.loadSong(context, song(), DawType.NONE);
		@SuppressWarnings("unchecked")
		List<File> files = (List<File>) new FileListTransferable().getTransferData(DataFlavor.javaFileListFlavor);
		assertEquals(1, files.size());
		assertEquals(8, noteOns(MidiSystem.getSequence(files.get(0))));
	}

	@Test
	void theTextDumpOfAStreamNamesItsChordsAndAnUnreadableStreamGivesTheError() throws Exception {
		// A copy-on-write list, because the loader's thread adds results while the test thread
		// reads them.
		List<LoadResult> results = new CopyOnWriteArrayList<LoadResult>();
		EventBus.addTrackListener(result -> !results.add(result)); // false: stays registered
		new AsyncLoader().send(new FileInputStream(song()), "", "", "song");
		// Polls up to 250 × 20 ms, about five seconds. If nothing arrives, results.get(0) below
		// fails with an index error.
		for (int i = 0; i < 250 && results.isEmpty(); i++)
			Thread.sleep(20);
		assertNull(results.get(0).getError());
		// The result's text stream, parsed back, gives the chord list. song() has two chords, C
		// then G, so the list must hold two entries with those inversions in that order.
		ElementList chords = (ElementList) RequestParser.parse(results.get(0).getStream()).get(0);
		assertEquals(2, chords.size());
		assertEquals(Key.C, chords.get(0).getInversion());
		assertEquals(Key.G, chords.get(1).getInversion());

		ErrorLog.setEnabled(false); // no error dialog to close
		// Three bytes that do not form a MIDI file must give a result that carries an error.
		new AsyncLoader().send(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), "", "", "broken");
		for (int i = 0; i < 250 && results.size() < 2; i++)
			Thread.sleep(20);
		assertNotNull(results.get(1).getError());

		InputStream failing = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("disk error");
			}
		};
		// The song's bytes followed by a stream whose read throws. The reported error must be that
		// failed read, even though part of the song was already read.
		new AsyncLoader().send(new SequenceInputStream(new FileInputStream(song()), failing), "", "", "cut");
		for (int i = 0; i < 250 && results.size() < 3; i++)
			Thread.sleep(20);
		assertEquals("disk error", results.get(2).getError().getMessage(), "the failed read, not the dump of what was read");
	}

	@Test
	void anEscaperForARangeEscapesTheCodePointsInIt() {
		assertEquals("aE9", NumericEntityEscaper.between(0x80, 0xffff).translate("a\u00e9")); // its prefix is hidden
	}
}
