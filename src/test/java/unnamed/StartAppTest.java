/*
 * Drives the whole program through its Swing interface, with the tests run in the order their
 * Order annotations give because each one builds on the state left by the last. The first test
 * starts the program and gets past the first-use tour. The second restarts it over the saved
 * settings. The third opens a song, which the later tests play, save and change. Commands are sent
 * as the menus send them, through EventBus. Every look at or action on a component runs on the
 * event thread through call, and until polls such calls for a result. File choosers, messages and
 * windows that the commands open are found among the showing windows and then answered or closed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.Track;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The start, opening a song through the open command, play/stop, and the commands of the menus and shortcuts. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartAppTest {

	static {
		// The property is set only when it is not already set; it names a new temporary file
		// before any test runs, and the playback test expects this file to grow while a song
		// plays.
		if (System.getProperty("midistub.out") == null)
			try {
				System.setProperty("midistub.out", File.createTempFile("midi", ".txt").getPath());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
	}

	@Test
	@Order(1)
	void startOpensTheMainWindowWithToolbarEmptyTimelineAndFooterAndLogsIt() throws Exception {
		// Clears the song state and sets up the paths before the program starts, as a launch
		// would.
		AppContext.getInstance().reset();
		new Constants();
		ErrorLog.info("");
		Logger.getLogger(LogCategory.LOG_SYSTEM.name()).setLevel(Level.INFO);
		start();
		MainWindow window = MainWindow.getInstance();
		// All four parts must be showing together, checked in one step on the event thread.
		assertTrue(call(() -> window.isShowing() && window.getToolbar().isShowing() && window.getTransport().isShowing()
				&& window.getActivePanel().isShowing()));
		// With no song loaded, the panel has no track at index 0.
		assertNull(window.getActivePanel().getTrackAt(0));
		KineticScrollBar bar = ChordTimelineTest.find(window.getActivePanel(), KineticScrollBar.class);
		// A press near the right end of the scroll bar with nothing loaded must go through and
		// still leave no current song.
		call(() -> { bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, bar.getWidth() - 20, 5, 1, false)); return null; });
		assertNull(AppContext.getCurrent());
		// The file at Constants.pidFile is expected to contain this run's start time.
		String log = new String(Files.readAllBytes(new File(Constants.pidFile).toPath()));
		assertTrue(log.contains(String.valueOf(AppMain.startTime)));
	}

	@Test
	@Order(2)
	void aSecondStartFindsTheSettingsTheFirstSaved() throws Exception {
		// Clearing the store's static instance makes the next getInstance build a new store, which
		// has to read back what the first run wrote.
		Field store = SettingsStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		Object first = store.get(null);
		store.set(null, null);
		MainWindow before = MainWindow.getInstance();
		// Running main again builds a new main window; the old one is disposed so that only one
		// remains.
		AppMain.main(new String[0]);
		assertNotSame(before, MainWindow.getInstance());
		call(() -> { before.dispose(); return null; });
		assertNotSame(first, SettingsStore.getInstance());
		// The agreement accepted during the first test must come back from the new store.
		assertTrue(NavigationWizard.isAgreed());
		// Gives a tour half a second to appear if it were going to; none may be showing
		// afterwards.
		Thread.sleep(500);
		assertNull(call(() -> visible(OptionDialog.class)));
	}

	@Test
	@Order(3)
	void theOpenCommandLoadsAnalysesAndShowsTheChordsAndSpacePlaysThem() throws Exception {
		File song = song();
		// 27 is one of the ids after which command waits for a file chooser; choosing the song in
		// it opens the song.
		chooseIn(command(27), song);
		// getCurrent turns non-null once the song is loaded.
		until(() -> AppContext.getCurrent());
		ElementList chords = AppContext.getInstance().getChords();
		assertEquals(4, chords.size());
		// getInversion returns a Key here; the first and third chords are expected on C and F,
		// like the song's first and third bars.
		assertEquals(Key.C, chords.get(0).getInversion());
		assertEquals(Key.F, chords.get(2).getInversion());
		// Every chord's index must have a track in the active panel.
		for (ChordVoicing chord : chords)
			assertNotNull(call(() -> MainWindow.getInstance().getActivePanel().getTrackAt(chord.getIndex())));

		// The output goes to the file named in the static block; growth in its size shows that
		// playback sent something.
		File out = new File(System.getProperty("midistub.out"));
		long before = out.length();
		space();
		// until needs a non-null answer, so the flag is mapped to true or null; the reverse
		// mapping further down waits for playback to stop.
		until(() -> MainWindow.playing ? true : null);
		// Allows up to 10 seconds for the file to change size.
		long end = System.currentTimeMillis() + 10000;
		while (out.length() == before && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(out.length() > before);
		space();
		until(() -> MainWindow.playing ? null : true);
		assertFalse(AppContext.getInstance().getPlayback().isRunning());
	}

	@Test
	@Order(4)
	void spaceOnTheFocusedPlayButtonStartsThePlaybackOnce() throws Exception {
		// checkBox is the transport's play control; focus is awaited so that the posted key events
		// meet it as the focus owner.
		AbstractButton play = MainWindow.getInstance().getTransport().checkBox;
		call(() -> { play.requestFocus(); return null; });
		until(() -> play.isFocusOwner() ? play : null);
		// Posts both a press and a release, as a real keystroke does.
		call(() -> {
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
				play.getToolkit().getSystemEventQueue().postEvent(new KeyEvent(play, id, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
			return null;
		});
		// This call is queued behind the two key events, so it sees their result; playback must be
		// running, which a second toggle from the same key would undo.
		assertTrue(call(() -> MainWindow.playing));
		// A space at the window stops playback again before the next test.
		space();
		until(() -> MainWindow.playing ? null : true);
	}

	@Test
	@Order(5)
	void eachCommandDoesItsFeature() throws Exception {
		// Each of these ids opens a file chooser, which is cancelled here.
		for (int id : new int[] { 2, 9, 10, 14, 3, 13 })
			chooseIn(command(id), null);
		File project = new File(Files.createTempDirectory("project").toFile(), "song");
		ElementList saved = AppContext.getInstance().getChords();
		// Saving through the chooser that id 3 opens must write a non-empty file.
		chooseIn(command(3), project);
		assertTrue(project.length() > 0);
		call(() -> { AppContext.getInstance().reset(); ProjectIO.markModified(); return null; }); // as at the start
		chooseIn(command(14), project);
		// Waits for the chord list object to be replaced, then compares the new list with the
		// saved one by their text.
		ElementList loaded = until(() -> AppContext.getInstance().getChords() != saved ? AppContext.getInstance().getChords() : null);
		assertEquals(saved.toString(), loaded.toString());
		assertFalse(ProjectIO.isModified(), "the opened project is unmodified");
		assertNotNull(AppContext.getCurrent());
		// Each window class pairs with the id at the same index in ids; each command must show
		// such a window, which is then disposed.
		Class<?>[] windows = { PreferencesWindow.class, SingletonDialog.class, StatusDialog.class, OptionDialog.class,
				WizardWindow.class, ReportForm.class, AboutDialog.class };
		int[] ids = { 5, 4, 25, 21, 6, 26, 17 };
		for (int i = 0; i < ids.length; i++) {
			Class<?> type = windows[i];
			command(ids[i]);
			Window shown = until(() -> visible(type));
			call(() -> { shown.dispose(); return null; });
		}
		// Id 16 is expected to show the scale menu.
		command(16);
		ScaleMenu keys = (ScaleMenu) until(() -> showing(ScaleMenu.class));
		// The submenu at G's ordinal is taken as G's, and its first item is expected to pick G
		// major, as the mode check below confirms.
		call(() -> { ((JMenu) keys.getComponent(Key.G.ordinal())).getItem(0).doClick(); return null; });
		ElementList inG = AppContext.getInstance().getChords();
		assertEquals(Instrument.MAJOR, AppContext.getInstance().getMode());
		// After the key change the list holds three chords with the third on G; in G the first is
		// the subdominant and the third the tonic.
		assertEquals(3, inG.size());
		assertEquals(Key.G, inG.get(2).getInversion());
		assertEquals(ChordLevel.SUBDOMINANTE, inG.get(0).getChordLevel());
		assertEquals(ChordLevel.TONIKA, inG.get(2).getChordLevel());

		TransportPanel transport = MainWindow.getInstance().getTransport();
		// Both states are read beforehand, so each command must flip its state whatever it was.
		boolean loop = transport.toggle.isSelected();
		boolean follow = TransportPanel.getAutoPlayToggle(transport).isSelected();
		command(24);
		command(18);
		assertEquals(!loop, call(() -> transport.toggle.isSelected()));
		assertEquals(!follow, call(() -> TransportPanel.getAutoPlayToggle(transport).isSelected()));

		ChordVoicing first = AppContext.getInstance().getChords().get(0);
		// Records a change so that undo and redo have something to work on.
		ChangeRecorder.getInstance().record(0, first.getChordType(), first.getInversion(), false);
		command(11);
		// Redo has to succeed after command 11, so 11 undid the change; undo then takes it back
		// again, and command 12 is expected to redo it, leaving nothing further to redo.
		assertTrue(call(() -> ChangeRecorder.getInstance().redo()));
		assertTrue(call(() -> ChangeRecorder.getInstance().undo()));
		command(12);
		assertFalse(call(() -> ChangeRecorder.getInstance().redo()));
	}

	@Test
	@Order(6)
	void afterAMidiFileIsOpenedSaveAsksForAFileInsteadOfOverwritingTheLastProject() throws Exception {
		// A project is saved first through the chooser of id 13, so there is a last project that a
		// plain save could overwrite.
		chooseIn(command(13), new File(Files.createTempDirectory("project").toFile(), "song"));
		File song = song();
		// Opens the MIDI file directly on the event thread; openMidiFile must report success.
		assertTrue(call(() -> MainWindow.getInstance().openMidiFile(song)));
		// command waits for a chooser after id 3, so this test times out if the save writes
		// without asking; the chooser is then cancelled.
		chooseIn(command(3), null);
	}

	/**
	 * Leaves neither a song nor a main window behind for the test classes that run afterwards.
	 */
	@AfterAll
	static void closeTheWindow() throws Exception {
		AppContext.getInstance().reset();
		call(() -> { MainWindow.getInstance().dispose(); return null; });
	}

	/** A song of four bars, its notes in its first track: C, A minor, F and G major chords. */
	private static File song() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		// The notes go into track 0 together with the tempo and meter, so the song has a single
		// track.
		Track chords = song.sequence.getTracks()[0];
		int[][] harmony = { { 60, 64, 67 }, { 57, 60, 64 }, { 53, 57, 60 }, { 55, 59, 62 } };
		for (int bar = 0; bar < 4; bar++)
			SongMidiWriter.chord(chords, 0, bar * 4, bar * 4 + 4, harmony[bar]);
		return song.write(Files.createTempDirectory("start").toFile(), "song.mid");
	}

	private static void start() throws Exception {
		// main runs on a thread of its own so that this thread stays free to answer the dialogs it
		// opens on the way.
		Thread main = new Thread(() -> {
			try {
				AppMain.main(new String[0]);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		main.start();
		// a message on the way (e.g. the DAW link's port taken by another program) is answered as a user does
		until(() -> {
			JOptionPane message = find(null, JOptionPane.class);
			if (message != null)
				message.setValue(JOptionPane.OK_OPTION);
			// The wait ends once main has returned.
			return main.isAlive() ? null : main;
		});
		// The tour appears only while the agreement is not yet accepted; it is then walked page by
		// page up to the agreement.
		if (!NavigationWizard.isAgreed()) {
			OptionDialog tour = until(() -> (OptionDialog) visible(OptionDialog.class));
			until(() -> {
				Component page = tour.getContentPane().getComponent(0);
				if (page instanceof AgreementPanel) {
					// Accept is clicked later instead of inside this event-thread task, since a
					// dialog it shows could hold the task, and with it until, waiting.
					SwingUtilities.invokeLater(AgreementPanel.getAcceptButton((AgreementPanel) page)::doClick);
					return page;
				}
				// Tip pages advance by their NextButton, and any other page by its first JButton.
				Class<? extends AbstractButton> next = page instanceof TipPanel ? NextButton.class : JButton.class;
				find((Container) page, next).doClick();
				return null;
			});
			until(() -> {
				JOptionPane question = find(null, JOptionPane.class);
				if (question != null)
					question.setValue(JOptionPane.NO_OPTION);
				return NavigationWizard.isAgreed() && !tour.isDisplayable() ? tour : null;
			});
		}
	}

	/** Sends a command on the command channel as the menus and shortcuts do; modal windows it opens stay open. */
	private static JFileChooser command(int id) throws Exception {
		// Dispatched later on the event thread, so a modal window the command opens does not block
		// this thread.
		SwingUtilities.invokeLater(() -> EventBus.dispatchCommand(new CommandEvent(MainWindow.getInstance(), id, null)));
		// Waits until the event thread has reached the dispatch; a modal window runs its own event
		// loop, so this returns even while one stays open.
		call(() -> null);
		// For these ids a file chooser is awaited and returned; for any other id the result is
		// null.
		return id == 27 || id == 2 || id == 9 || id == 10 || id == 14 || id == 3 || id == 13 ? until(() -> find(null, JFileChooser.class)) : null;
	}

	/** Chooses the file in the file dialog, or cancels it. */
	private static void chooseIn(JFileChooser chooser, File file) throws Exception {
		// A null file cancels the chooser; any other file is selected and then approved.
		call(() -> {
			if (file == null)
				chooser.cancelSelection();
			else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
			return null;
		});
		// Returns once the chooser has closed.
		until(() -> chooser.isShowing() ? null : chooser);
	}

	private static void space() throws Exception {
		MainWindow window = MainWindow.getInstance();
		call(() -> {
			// Posted to the event queue at the main window, as a key press from the user arrives.
			window.getToolkit().getSystemEventQueue().postEvent(new KeyEvent(window, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
			return null;
		});
	}

	/**
	 * Returns the first showing window of the type, or null.
	 */
	private static Window visible(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return window;
		return null;
	}

	private static Component showing(Class<? extends Component> type) {
		Component found = find(null, type);
		return found != null && found.isShowing() ? found : null;
	}

	/** The first component of the type in the container (in every showing window when it is null). */
	private static <T> T find(Container root, Class<T> type) {
		// With no root the search starts from all windows and skips any that are not showing;
		// below them every component is searched depth first.
		Component[] children = root != null ? root.getComponents() : Window.getWindows();
		for (Component child : children) {
			if (root == null && !child.isShowing())
				continue;
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Runs the task on the event thread and blocks until its result arrives; a failure comes back
	 * from get wrapped in an ExecutionException.
	 */
	private static <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeLater(future);
		return future.get();
	}

	/** Waits (on the event thread) until the check answers something. */
	private static <T> T until(Callable<T> check) throws Exception {
		// Polls every 50 ms for up to 30 seconds; a null answer means not yet.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T result = call(check);
			if (result != null)
				return result;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
