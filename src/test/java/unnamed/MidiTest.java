/*
 * Drives the program's MIDI path end to end. start() builds the settings, context, port
 * controller, scale filter and main window once, then points the output at the bus, whose every
 * message the midistub provider appends to a temp file as one line. Each test takes a mark (the
 * file's line count), triggers playback, key presses, previews or port changes, and reads back
 * only the lines after the mark through notes() or awaitNotes(). The tests share this singleton
 * state, so several first re-select the output, input, channel or target key and restore it
 * afterwards. The two ordered tests run last because they store a port choice and then reload it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * MIDI input and output through the program's own start, with the MIDI stand-in of stubs/ as the only outputs and input:
 * everything that reaches "Virtual MIDI Bus" is written to a file, one message a line.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MidiTest {

	static final String BUS = "Virtual MIDI Bus";
	static final String INPUT = "Virtual MIDI Input";
	/**
	 * Bus log shared by all tests; mark() and notes() read it.
	 */
	static File out;
	static AppContext context;
	static Registry registry;

	@BeforeAll
	static void start() throws Exception {
		out = File.createTempFile("midibus", ".txt");
		// Set before any MIDI code starts, so the provider knows which file to write to.
		System.setProperty("midistub.out", out.getPath());
		// the MIDI part of the start (AppMain), then the main window the loader selects the first track in
		new Constants();
		SettingsStore.getInstance();
		SettingsStore.initDefaults();
		context = AppContext.getInstance();
		MidiPortController.getInstance(context);
		int[] scale = ArrayUtils.getScale(Key.C, Instrument.MAJOR).toArray();
		// Source and target scale are both C major, the same setup the last test rebuilds after
		// its restart.
		context.setReceiver(new ScaleMidiFilter(scale, scale));
		// The main window is created only once per JVM, on the event thread.
		if (MainWindow.getInstance() == null)
			SwingUtilities.invokeAndWait(() -> new MainWindow());
		registry = Registry.getInstance();
		// Playback tests rely on the output staying on the bus; tests that touch the ports set it
		// again themselves.
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
	}

	/** A type-1 file at 300 bpm (a beat is 200 ms): one track per {channel, note, startBeat, endBeat...}. */
	static File song(int[]... tracks) throws Exception {
		// 480 ticks per beat, so beat b starts at tick b*480.
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		Track tempo = sequence.createTrack();
		tempo.add(new MidiEvent(new MetaMessage(0x51, new byte[] { 0x03, 0x0D, 0x40 }, 3), 0));
		for (int[] notes : tracks) {
			Track track = sequence.createTrack();
			// notes[0] is the channel, and each following triple is note, start beat and end beat;
			// for example, {2, 60, 0, 1} plays note 60 on channel 2 from tick 0 to tick 420.
			for (int i = 1; i < notes.length; i += 3) {
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, notes[0], notes[i], 90), notes[i + 1] * 480L));
				// The off comes 60 ticks before the end beat, so a note ending on a beat is off
				// before the next note starts there, which fixes the order of lines in the file.
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, notes[0], notes[i], 0), notes[i + 2] * 480L - 60));
			}
		}
		File file = File.createTempFile("song", ".mid");
		MidiSystem.write(sequence, 1, file);
		return file;
	}

	/**
	 * The current line count; notes(mark) later skips these earlier lines.
	 */
	static int mark() throws Exception {
		return Files.readAllLines(out.toPath()).size();
	}

	/** The note messages on the bus since a mark: "on|off channel note". */
	static List<String> notes(int mark) throws Exception {
		List<String> result = new ArrayList<String>();
		List<String> lines = Files.readAllLines(out.toPath());
		// Math.min keeps the sublist valid when the file has fewer lines than the mark.
		for (String line : lines.subList(Math.min(mark, lines.size()), lines.size())) {
			String[] f = line.split(" ");
			// The fields used are f[1] status in hex, f[2] channel, f[3] note and f[4] velocity;
			// the channel nibble is masked off, so only the command is compared.
			int status = Integer.parseInt(f[1], 16) & 0xF0;
			if (status == 0x90 || status == 0x80)
				result.add((status == 0x90 && !f[4].equals("0") ? "on " : "off ") + f[2] + " " + f[3]);
		}
		return result;
	}

	static void await(BooleanSupplier done) throws Exception {
		// Waits at most 300 × 20 ms, about 6 seconds, and returns either way; the caller's
		// assertions then report a timeout.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
			Thread.sleep(20);
	}

	static List<String> awaitNotes(int mark, int count) throws Exception {
		for (int i = 0; i < 300 && notes(mark).size() < count; i++)
			Thread.sleep(20);
		return notes(mark);
	}

	static MidiData load(File file) throws Exception {
		AppMain.loadSong(context, file, DawType.NONE);
		return context.getSong();
	}

	@Test
	void playsTheNotesOfALoadedSongInOrderOnTheSelectedOutput() throws Exception {
		// Channel 2 plays 60 on beat 0 and 64 on beat 2, and channel 5 plays 67 on beat 1, so the
		// bus must show them interleaved by time.
		MidiData song = load(song(new int[] { 2, 60, 0, 1, 64, 2, 3 }, new int[] { 5, 67, 1, 2 }));
		assertEquals(BUS, registry.getPageName(MidiPortController.getInstance().getOutputIndex()));
		int mark = mark();
		assertTrue(song.startPlayback(null));
		await(() -> !song.getPlayback().isRunning());
		assertEquals(Arrays.asList("on 2 60", "off 2 60", "on 5 67", "off 5 67", "on 2 64", "off 2 64"), notes(mark));
	}

	@Test
	void aMutedTrackGoesToTheOutputThatMakesNoSound() throws Exception {
		MidiData song = load(song(new int[] { 0, 60, 0, 1 }, new int[] { 1, 62, 0, 1 }));
		// parts[1] holds the 62 on channel 1, so only channel 0's note may reach the bus.
		song.getSongModel().parts[1].setMuted(true);
		int mark = mark();
		song.startPlayback(null);
		await(() -> !song.getPlayback().isRunning());
		assertEquals(Arrays.asList("on 0 60", "off 0 60"), notes(mark));
	}

	@Test
	void aChannelChosenOnThePortsPageCarriesTheTracksNotesAndItsMute() throws Exception {
		MidiData song = load(song(new int[] { 0, 60, 0, 1 }, new int[] { 2, 62, 0, 1 }));
		TableModel ports = new TrackTablePanel(context.getContext()).table.getModel();
		// Setting row 2's channel cell to 6 sends the 62 track out on channel 5, so the cell is
		// one-based; the notes are sorted because both start together.
		ports.setValueAt(6, 2, 2);
		int mark = mark();
		song.startPlayback(null);
		await(() -> !song.getPlayback().isRunning());
		assertEquals(Arrays.asList("off 0 60", "off 5 62", "on 0 60", "on 5 62"), sorted(notes(mark)));
		// Setting column 4 to true mutes that row, leaving only channel 0's note.
		ports.setValueAt(true, 2, 4);
		mark = mark();
		song.startPlayback(null);
		await(() -> !song.getPlayback().isRunning());
		assertEquals(Arrays.asList("on 0 60", "off 0 60"), notes(mark));
	}

	@Test
	void stopEndsTheSoundingNotesAndRewindGoesBackToTheStart() throws Exception {
		MidiData song = load(song(new int[] { 0, 60, 0, 4, 62, 4, 8 }));
		int mark = mark();
		song.startPlayback(null);
		awaitNotes(mark, 1);
		// Kind 2 stops playback: the held 60 gets its off at once, and the 900 ms wait afterwards
		// shows that 62, due at beat 4 (800 ms), never starts.
		EventBus.dispatchSession(new StatusText(this, 2, null));
		assertEquals(Arrays.asList("on 0 60", "off 0 60"), awaitNotes(mark, 2));
		Thread.sleep(900);
		assertEquals(2, notes(mark).size());
		assertTrue(song.getPlayback().getPosition() > 0);
		// Kind 0 rewinds, setting the position back to 0 while playback is stopped.
		EventBus.dispatchSession(new StatusText(this, 0, null));
		assertEquals(0, song.getPlayback().getPosition());
	}

	@Test
	void onePressOfPlayRewindsBeforeItStarts() throws Exception {
		MidiData song = load(song(new int[] { 0, 60, 0, 1 }));
		List<Boolean> runningAtRewind = new ArrayList<Boolean>();
		SessionListener rewind = status -> {
			// Records whether playback was already running when each rewind arrived.
			if (status.getKind() == 0)
				runningAtRewind.add(song.getPlayback().isRunning());
		};
		EventBus.addSessionListener(rewind);
		SwingUtilities.invokeAndWait(MainWindow.getInstance().getTransport()::togglePlay);
		EventBus.removeSessionListener(rewind);
		// Exactly one rewind arrived, and it came before playback began.
		assertEquals(Arrays.asList(false), runningAtRewind);
		// Lets the song finish so the next test starts with nothing playing.
		await(() -> !MainWindow.playing);
	}

	@Test
	void aLoopedRangePlaysOnlyThatRangeAgain() throws Exception {
		MidiData song = load(song(new int[] { 0, 60, 0, 1, 62, 1, 2, 64, 2, 3 }));
		// Kind 3 sets the range to beats 1 to 2, and kind 4 turns looping on; only 62, which fills
		// that range, may then repeat.
		EventBus.dispatchSession(new StatusText(this, 3, new double[] { 1, 2 }));
		EventBus.dispatchSession(new StatusText(this, 4, null));
		int mark = mark();
		song.startPlayback(null);
		awaitNotes(mark, 6);
		EventBus.dispatchSession(new StatusText(this, 2, null));
		List<String> played = notes(mark);
		assertTrue(played.size() >= 6);
		for (int i = 0; i < played.size(); i++)
			assertEquals(i % 2 == 0 ? "on 0 62" : "off 0 62", played.get(i));
	}

	@Test
	void aChordPreviewSoundsTheChordAndKindZeroStopsIt() throws Exception {
		// previewOn also makes sure the preview player is listening for bank events.
		previewOn();
		int mark = mark();
		// Kind 1 with a chord type and a root sounds C major's 60, 64 and 67.
		EventBus.dispatchBank(new TaggedEntry(this, 1, new ArrayList<Object>(Arrays.asList(ChordType.MAJOR, Key.C))));
		List<String> on = awaitNotes(mark, 3);
		assertEquals(Arrays.asList("on 0 60", "on 0 64", "on 0 67"), sorted(on));
		EventBus.dispatchBank(new TaggedEntry(this, 0, null));
		// Kind 0 ends the three notes; the wait after it checks that no further messages follow.
		assertEquals(Arrays.asList("off 0 60", "off 0 64", "off 0 67"), sorted(notes(mark).subList(3, 6)));
		Thread.sleep(800);
		assertEquals(6, notes(mark).size());
	}

	@Test
	void aChordPreviewSoundsOnTheOutputChosenNow() throws Exception {
		// The player is built while the current path names the registry's last device, and the
		// path is moved to the bus before it sounds. The G chord (67, 71, 74) reaching the bus
		// shows that the output is read at play time.
		SettingsStore.currentPath = registry.getName(registry.getNames().length - 1);
		ChordPreviewPlayer voicer = new ChordPreviewPlayer();
		SettingsStore.currentPath = BUS;
		int mark = mark();
		voicer.addPitches(ChordType.MAJOR, Key.G, 5);
		// Sorting puts every off before every on by string order alone, so this list says nothing
		// about the order in which messages were sent.
		assertEquals(Arrays.asList("off 0 67", "off 0 71", "off 0 74", "on 0 67", "on 0 71", "on 0 74"),
				sorted(awaitNotes(mark, 6)));
	}

	/**
	 * The preview sounds on the output of SettingsStore.currentPath while its switch setting is empty; the settings
	 * whose names are hidden all share the empty name, so a stored port choice turns it off.
	 */
	static void previewOn() {
		SettingsStore.getInstance().setValue("", "");
		// Created and registered only once, so repeated calls never add a second listener that
		// would sound each chord twice.
		if (voicer == null) {
			SettingsStore.currentPath = BUS;
			voicer = new ChordPreviewPlayer();
			EventBus.addBankListener(voicer);
		}
	}

	static ChordPreviewPlayer voicer;

	static List<String> sorted(List<String> list) {
		List<String> copy = new ArrayList<String>(list);
		// Natural string order, used where notes start together and their order in the file is not
		// fixed.
		copy.sort(null);
		return copy;
	}

	@Test
	void keysPlayTheScaleAndAForwardedKeyMovesThemIntoItsScale() throws Exception {
		MidiPortController.getInstance().setInputIndex(0);
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		KeyboardMidiPlayer keyboard = new KeyboardMidiPlayer();
		JPanel source = new JPanel();
		int mark = mark();
		// In C major the keys a and s give 48 and 50; after the target key becomes D major, a
		// gives 49, since 48 is not in D major.
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
		type(keyboard, source, 'a');
		type(keyboard, source, 's');
		EventBus.setTargetKey(Key.D, Instrument.MAJOR);
		type(keyboard, source, 'a');
		int channel = MidiPortController.getInstance().getChannel();
		assertEquals(Arrays.asList("on " + channel + " 48", "off " + channel + " 48", "on " + channel + " 50",
				"off " + channel + " 50", "on " + channel + " 49", "off " + channel + " 49"), awaitNotes(mark, 6));
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
	}

	@Test
	void keysPlayInTheKeyOfTheOpenSongAndOfTheKeyChosenLater() throws Exception {
		MidiPortController.getInstance().setInputIndex(0);
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		// The chords are G, C, D and G over eight beats; the assertion below expects the context
		// to take G as the song's key from them.
		load(song(new int[] { 0, 55, 0, 2, 59, 0, 2, 62, 0, 2, 60, 2, 4, 64, 2, 4, 67, 2, 4, 62, 4, 6, 66, 4, 6, 69, 4, 6,
				55, 6, 8, 59, 6, 8, 62, 6, 8 }));
		assertEquals(Key.G, context.getKey());
		KeyboardMidiPlayer keyboard = new KeyboardMidiPlayer();
		JPanel source = new JPanel();
		int mark = mark();
		// In G the key f gives 54; after D major is chosen through the context, a gives 49, as in
		// the previous test.
		type(keyboard, source, 'f');
		context.setKeyAndInstrument(Key.D, Instrument.MAJOR);
		type(keyboard, source, 'a');
		int channel = MidiPortController.getInstance().getChannel();
		assertEquals(Arrays.asList("on " + channel + " 54", "off " + channel + " 54", "on " + channel + " 49",
				"off " + channel + " 49"), awaitNotes(mark, 4));
	}

	@Test
	void keysSoundOnTheChosenChannel() throws Exception {
		MidiPortController.getInstance().setInputIndex(0);
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
		TableModel table = new ConfigTablePanel(context, new JPanel()).table.getModel();
		// Setting row 0's channel cell to 5 sends the keys' notes on channel 4, so the table is
		// one-based; setting it back to 1 after the press restores channel 1 for later tests.
		table.setValueAt(5, 0, 1);
		int mark = mark();
		type(new KeyboardMidiPlayer(), new JPanel(), 'a');
		table.setValueAt(1, 0, 1);
		assertEquals(Arrays.asList("on 4 48", "off 4 48"), awaitNotes(mark, 2));
	}

	/** A key released after shift changed (and with it the key's character) ends the note it started. */
	@Test
	void aKeyReleasedAfterShiftChangedEndsTheNoteItStarted() throws Exception {
		MidiPortController.getInstance().setInputIndex(0);
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
		KeyboardMidiPlayer keyboard = new KeyboardMidiPlayer();
		JPanel source = new JPanel();
		KeyEvent shift = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
		KeyEvent shiftUp = new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
		int mark = mark();
		keyboard.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		keyboard.keyPressed(shift);
		keyboard.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'A'));
		keyboard.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_S, 'S'));
		keyboard.keyReleased(shiftUp);
		keyboard.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_S, 's'));
		// a change of shift also ends the held notes (the scale filter's release)
		String on = "on " + MidiPortController.getInstance().getChannel() + " ", off = "off" + on.substring(2);
		// Trace: pressing a gives on 48; pressing shift ends the held notes, off 48; releasing the
		// shifted A still ends its 48, a second off; pressing S gives on 74; releasing shift ends
		// it, off 74; releasing s ends it again.
		assertEquals(Arrays.asList(on + 48, off + 48, off + 48, on + 74, off + 74, off + 74), awaitNotes(mark, 6));
	}

	/** A source scale other than C major (D major, its F# onto C major's F) comes back when the filter's mode switches
	 * to C major and back. */
	@Test
	void theScaleFilterKeepsItsSourceScaleAcrossAModeSwitch() throws Exception {
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		int channel = MidiPortController.getInstance().getChannel();
		ScaleMidiFilter filter = new ScaleMidiFilter(ArrayUtils.getScale(Key.D, Instrument.MAJOR).toArray(),
				ArrayUtils.getScale(Key.C, Instrument.MAJOR).toArray());
		try {
			// The two setting events switch the filter's mode away and back, as its doc comment
			// describes; after that, D major's 66 must come out as C major's 65.
			filter.invoke(new SettingChangeEvent(this, 0, new String[] { "", "" }));
			filter.invoke(new SettingChangeEvent(this, 0, new String[] { "", "scale" }));
			int mark = mark();
			filter.sendMessage(new ShortMessage(ShortMessage.NOTE_ON, channel, 66, 90), -1);
			filter.sendMessage(new ShortMessage(ShortMessage.NOTE_OFF, channel, 66, 0), -1);
			assertEquals(Arrays.asList("on " + channel + " 65", "off " + channel + " 65"), awaitNotes(mark, 2));
		} finally {
			// Puts the context's receiver back as the bus sink and in the registry, where this
			// filter may have replaced it.
			EventBus.setMidiSink(context.getReceiver());
			registry.register(context.getReceiver());
		}
	}

	static void type(KeyboardMidiPlayer keyboard, JPanel source, char c) {
		// VK_UNDEFINED with a character, so only the character identifies the key; the release
		// follows the press directly.
		keyboard.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		keyboard.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	/** After the others: the chosen input is stored under the same (hidden, empty) settings key the preview checks. */
	@Test
	@Order(Integer.MAX_VALUE - 1)
	void choosingPortsMovesTheLiveInputAndItsOutput() throws Exception {
		// Preconditions for the choices below: the input port is listed, the last registry name is
		// a dummy device, and the bus name round-trips through its index.
		assertTrue(Arrays.asList(registry.getLocaleNames()).contains(INPUT));
		assertEquals(DeviceType.DUMMY, registry.getType(registry.getName(registry.getNames().length - 1)));
		assertEquals(BUS, registry.getName(registry.getIndex(BUS)));
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
		TableModel table = new ConfigTablePanel(context, new JPanel()).table.getModel();
		// Row 0 holds the input in column 0, the channel in column 1 (one-based, so 4 means
		// channel 3) and the output in column 2.
		table.setValueAt(INPUT, 0, 0);
		table.setValueAt(4, 0, 1);
		table.setValueAt(BUS, 0, 2);
		assertEquals(INPUT, table.getValueAt(0, 0));
		int mark = mark();
		midistub.VirtualMidiProvider.input().play(new ShortMessage(ShortMessage.NOTE_ON, 0, 62, 90));
		midistub.VirtualMidiProvider.input().play(new ShortMessage(ShortMessage.NOTE_ON, 3, 62, 90));
		midistub.VirtualMidiProvider.input().play(new ShortMessage(ShortMessage.NOTE_OFF, 3, 62, 0));
		// The live input's notes come out on the chosen channel 3 of the bus.
		assertEquals(Arrays.asList("on 3 62", "off 3 62"), awaitNotes(mark, 2));
		// Resets the channel and the input index; the choice stored in the data folder is what the
		// last test reads after its restart.
		table.setValueAt(1, 0, 1);
		MidiPortController.getInstance().setInputIndex(0);
	}

	/** Last: the next start (a new registry and port choice) reads the choice kept in the data folder. */
	@Test
	@Order(Integer.MAX_VALUE)
	void theNextStartPlaysTheLiveInputOnTheChannelChosenBefore() throws Exception {
		// Stores channel 5 before the restart that follows.
		new ConfigTablePanel(context, new JPanel()).table.getModel().setValueAt(5, 0, 1);
		Field instance = Registry.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private static singleton makes Registry.getInstance build a new registry,
		// as a fresh start would.
		instance.set(null, null);
		MidiPortController.getInstance().clearInstance();
		MidiPortController.getInstance(context);
		int[] scale = ArrayUtils.getScale(Key.C, Instrument.MAJOR).toArray();
		context.setReceiver(new ScaleMidiFilter(scale, scale));
		int mark = mark();
		// A note on channel 4 must reach the bus as on 4 60, channel 4 being the zero-based form
		// of the 5 stored before the restart.
		EventBus.sendMessage(new ShortMessage(ShortMessage.NOTE_ON, 4, 60, 90), -1);
		// The stored configuration is deleted once the restart has read it, before the wait below.
		new File(Constants.configFile).delete();
		assertEquals(Arrays.asList("on 4 60"), awaitNotes(mark, 1));
	}

	@Test
	void exportWritesATypeOneFileWithTheSameNotesAndMetaEvents() throws Exception {
		SongMidiWriter writer = new SongMidiWriter(120, 4, 2);
		SongMidiWriter.chord(writer.track("Piano"), 2, 0, 4.21, 60, 64); // they end at tick 2020: 4.2083... beats
		SongMidiWriter.note(writer.track("Bass"), 5, 43, 1, 2);
		File source = writer.write(Files.createTempDirectory("export").toFile(), "song.mid");
		MidiData song = load(source);
		File target = File.createTempFile("export", ".mid");
		// Both the written file and toMidiBytes must yield type 1 with the same note and meta
		// events as the source, tick for tick.
		song.writeMidiFile(target, true);
		assertEquals(1, MidiSystem.getMidiFileFormat(target).getType());
		assertEquals(eventList(MidiSystem.getSequence(source)), eventList(MidiSystem.getSequence(target)));
		assertEquals(eventList(MidiSystem.getSequence(source)), eventList(MidiData.readSequence(song.toMidiBytes(true))));
	}

	@Test
	void exportKeepsTheProgramOfTheFile() throws Exception {
		Sequence sequence = MidiSystem.getSequence(song(new int[] { 1, 40, 0, 1 }));
		// Adds program 33 on channel 1 at tick 0 to the note track.
		sequence.getTracks()[1].add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 1, 33, 0), 0));
		File source = File.createTempFile("program", ".mid");
		MidiSystem.write(sequence, 1, source);
		List<String> programs = new ArrayList<String>();
		for (Track track : MidiData.readSequence(load(source).toMidiBytes(true)).getTracks())
			for (int i = 0; i < track.size(); i++)
				if (track.get(i).getMessage().getStatus() == (ShortMessage.PROGRAM_CHANGE | 1))
					programs.add(String.valueOf(track.get(i).getMessage().getMessage()[1]));
		// Exactly one program change, carrying 33, must survive the export.
		assertEquals(Arrays.asList("33"), programs);
	}

	/** "tick on|off channel note" of every note message and "tick meta type" of every meta event, sorted. */
	static List<String> eventList(Sequence sequence) {
		List<String> result = new ArrayList<String>();
		for (Track track : sequence.getTracks())
			for (int i = 0; i < track.size(); i++)
				if (track.get(i).getMessage() instanceof MetaMessage)
					result.add(track.get(i).getTick() + " meta " + ((MetaMessage) track.get(i).getMessage()).getType());
				else if (track.get(i).getMessage() instanceof ShortMessage) {
					ShortMessage m = (ShortMessage) track.get(i).getMessage();
					// A note-on with velocity 0 is listed as off, so files that end notes either
					// way compare equal.
					boolean on = m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0;
					if (on || m.getCommand() == ShortMessage.NOTE_OFF || m.getCommand() == ShortMessage.NOTE_ON)
						result.add(track.get(i).getTick() + (on ? " on " : " off ") + m.getChannel() + " " + m.getData1());
				}
		// Sorted, so events spread over different tracks or track layouts still compare equal when
		// their tick texts match.
		result.sort(null);
		return result;
	}

	@Test
	void aTempoChangeChangesOnlyTheTempoOfItsStretch() throws Exception {
		MidiData song = load(song(new int[] { 0, 60, 0, 8 }));
		Sequence twoTempos = song.getSequence();
		// A second tempo event at tick 1920, beat 4, splits the song into two tempo stretches.
		twoTempos.getTracks()[0].add(new MidiEvent(new MetaMessage(0x51, new byte[] { 0x07, (byte) 0xA1, 0x20 }, 3), 1920));
		File file = File.createTempFile("tempo", ".mid");
		MidiSystem.write(twoTempos, 1, file);
		song = load(file);
		// Sets 90 bpm only for the stretch holding tick 2400; tick 100, in the first stretch,
		// keeps 300.
		song.setBpm(2400, 90);
		assertEquals(90, song.getBpm(2400), 0.01);
		assertEquals(300, song.getBpm(100), 0.01);
		// the last tick, 3779: 4 beats at 300 bpm, then 1859 ticks at 90 bpm
		assertEquals((800 + 1859 * 60000.0 / (90 * 480)) / 1000, song.getDurationSeconds(), 1e-9);
	}

	@Test
	void aClosedSongNoLongerFollowsTheChordsOfTheSongOpenedAfterIt() throws Exception {
		int[] cThenF = { 0, 60, 0, 2, 64, 0, 2, 67, 0, 2, 65, 2, 4, 69, 2, 4, 72, 2, 4 };
		MidiData first = load(song(cThenF));
		MidiData second = load(song(cThenF));
		EventBus.dispatchProgram(new FlaggedEntry(context.getChords().get(1), 0, new int[] { -1, 0, 0 }));
		// F starts at beat 2, tick 960; the program event for chord 1 moves the range start of the
		// song opened last, while the first song stays at 0.
		assertEquals(960, second.getPlayback().getRangeStart());
		assertEquals(0, first.getPlayback().getRangeStart());
	}

	@Test
	void aNoteOnWithVelocityZeroEndsTheNoteInTheScaleFilter() throws Exception {
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		int channel = MidiPortController.getInstance().getChannel();
		EventBus.setTargetKey(Key.D, Instrument.MAJOR);
		int mark = mark();
		EventBus.sendMessage(new ShortMessage(ShortMessage.NOTE_ON, channel, 64, 90), -1);
		// The velocity-0 note-on must end the note inside the scale filter. Otherwise the key
		// change to D sharp major would release the still-held 64 with a second off, and the 200
		// ms wait gives that off time to appear.
		EventBus.sendMessage(new ShortMessage(ShortMessage.NOTE_ON, channel, 64, 0), -1);
		EventBus.setTargetKey(Key.DIS, Instrument.MAJOR);
		Thread.sleep(200);
		assertEquals(Arrays.asList("on " + channel + " 64", "off " + channel + " 64"), notes(mark));
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
	}

	@Test
	void velocityKeysSetTheVelocityOfTheNextNotes() throws Exception {
		MidiPortController.getInstance().setInputIndex(0);
		MidiPortController.getInstance().setOutputIndex(registry.indexOfPage(BUS));
		EventBus.setTargetKey(Key.C, Instrument.MAJOR);
		KeyboardMidiPlayer keyboard = new KeyboardMidiPlayer();
		JPanel source = new JPanel();
		int mark = mark();
		// Pressed only: key 1 sets the velocity for the notes that follow.
		keyboard.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, '1'));
		type(keyboard, source, 'd');
		awaitNotes(mark, 2);
		String line = Files.readAllLines(out.toPath()).get(mark);
		// The first bus line after the mark is the on of 52, and its last two fields are the note
		// and the velocity 16.
		assertTrue(line.endsWith(" 52 16"), line);
	}
}
