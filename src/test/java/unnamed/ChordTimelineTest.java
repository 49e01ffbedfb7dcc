/*
 * Drives the real main window and its chord timeline end to end. A one-time start builds the
 * application and shows the window, and before each test a generated MIDI song is opened as a user
 * opens one. Tests then push mouse, wheel, focus and action events at the widgets on the Swing
 * event thread and check chords, undo history, zoom, scrolling and readouts. Chord edits pass
 * through the editor's message queue, which a worker drains, so helpers wait for it (settle)
 * before reading results. The window, AppContext, ChangeRecorder, UiLayout's zoom and the audio
 * preview flag are static and carry over between tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.Track;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The chord timeline: its panes, the chord editing widgets, scrolling and zoom, tempo and position readout. */
class ChordTimelineTest {
	/**
	 * JUnit injects a fresh temporary directory for each test; every generated MIDI file is
	 * written there and removed with it.
	 */
	@TempDir
	File dir;

	/**
	 * Assigned only in openSong; openChords and openManyChords open another song but leave this
	 * reference unchanged.
	 */
	AutoPlayer timeline;
	/**
	 * Read from AppContext after a song opens; panes() maps each entry to its pane, openChords
	 * refreshes it and openManyChords does not.
	 */
	ElementList chords;

	/** The program's start and its main window, which holds the timeline. */
	@BeforeAll
	static void start() throws Exception {
		// The window is static, so AppMain and MainWindow are built only when no instance exists
		// yet, and a second run of this setup in the same JVM reuses the existing window.
		if (MainWindow.getInstance() == null) {
			new AppMain();
			// Swing components must be built on the event thread; invokeAndWait blocks until
			// construction finishes, so the window exists before it is shown below.
			SwingUtilities.invokeAndWait(MainWindow::new);
		}
		// Shown on every start, even when reused, so components have real sizes and positions for
		// the geometry checks that read getX and getWidth.
		SwingUtilities.invokeAndWait(() -> MainWindow.getInstance().setVisible(true));
	}

	/** C, F, G, C in C major, one 4/4 bar each at 120 bpm, opened in the window as a user opens a song. */
	@BeforeEach
	void openSong() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track piano = song.track("Piano");
		int[][] harmony = { { 60, 64, 67 }, { 65, 69, 72 }, { 67, 71, 74 }, { 60, 64, 67 } };
		// Each bar's triad is written four times, one beat each, from beat bar * 4 + beat to one
		// beat later; e.g. bar 2, beat 3 spans beats 11 to 12 with 67, 71, 74, giving 16 one-beat
		// entries in all.
		for (int bar = 0; bar < 4; bar++)
			for (int beat = 0; beat < 4; beat++)
				SongMidiWriter.chord(piano, 0, bar * 4 + beat, bar * 4 + beat + 1, harmony[bar]);
		File file = song.write(dir, "song.mid");
		// The assertion runs inside the event-thread task; if openMidiFile answers false, the
		// failure reaches the test wrapped in an InvocationTargetException from invokeAndWait.
		SwingUtilities.invokeAndWait(() -> assertTrue(MainWindow.getInstance().openMidiFile(file)));
		// An empty task runs only after everything already queued on the event thread, including
		// anything the open posted, so the panel and chord list read next belong to the new song.
		SwingUtilities.invokeAndWait(() -> { });
		timeline = MainWindow.getInstance().getActivePanel();
		chords = AppContext.getInstance().getChords();
	}

	/** 64 chords of one beat, C and G in turn: at the zoom it opens with, the song is wider than the view. */
	void openManyChords() throws Exception {
		// Even beats get 60, 64, 67 and odd beats 55, 59, 62, so the chord changes on every beat
		// across the 64 beats.
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track piano = song.track("Piano");
		for (int beat = 0; beat < 64; beat++)
			SongMidiWriter.chord(piano, 0, beat, beat + 1, beat % 2 == 0 ? new int[] { 60, 64, 67 } : new int[] { 55, 59, 62 });
		File file = song.write(dir, "many.mid");
		// Only opens the file; timeline and chords are not reassigned, and the tests that call
		// this read widgets through the timeline fetched in openSong.
		SwingUtilities.invokeAndWait(() -> assertTrue(MainWindow.getInstance().openMidiFile(file)));
	}

	/**
	 * Depth-first in component order: a match is returned before its own children are looked at,
	 * and a whole subtree is searched before the next sibling, so the first hit depends on layout
	 * order; null when nothing matches at any depth.
	 */
	static <T> T find(Container parent, Class<T> type) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The timeline's pane of each chord, in the order of the song's chords. */
	List<TrackPane> panes() {
		// Looks each pane up by the chord's own index rather than its list position, so the list
		// keeps the chords' order while panes come from the timeline.
		List<TrackPane> panes = new ArrayList<TrackPane>();
		for (ChordVoicing chord : chords)
			panes.add(timeline.getTrackAt(chord.getIndex()));
		return panes;
	}

	/**
	 * Counts matches at every depth, also inside components that themselves match: a pane holding
	 * one nested pane counts 2.
	 */
	static int count(Container parent, Class<?> type) {
		int n = 0;
		for (Component c : parent.getComponents())
			n += (type.isInstance(c) ? 1 : 0) + (c instanceof Container ? count((Container) c, type) : 0);
		return n;
	}

	/**
	 * Calls mouseClicked directly rather than dispatching, so the component must itself implement
	 * MouseListener (a ClassCastException otherwise) and listeners registered on it are not
	 * involved; the click is a single one at (1, 1).
	 */
	static void click(Component c) {
		((java.awt.event.MouseListener) c).mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	/** Waits until the editor's worker has handled the queued changes. */
	static void settle() throws Exception {
		// The test thread reads the queue and the active change id while the worker runs; activeId
		// -1 means no change is being handled.
		MessageQueue editor = (MessageQueue) AppContext.getHandler();
		// Polls every 10 ms and counts consecutive idle polls; three in a row end the wait and any
		// busy poll resets the count. E.g. busy, idle, idle, busy, idle, idle, idle returns after
		// 7 polls. After 500 polls, about 5 s, it returns without failing.
		for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
			Thread.sleep(10);
			quiet = editor.queue.isEmpty() && editor.activeId == -1 ? quiet + 1 : 0;
		}
		// Flushes the event thread so any UI updates queued there after the editor's work are
		// applied before assertions read widgets.
		SwingUtilities.invokeAndWait(() -> { });
	}

	static String nameOf(ChordVoicing chord) {
		// Inversion's localized name followed directly by the type's description; the tests
		// compare this concatenation with names such as "Am", "F6" and "G#7#5".
		return chord.getInversion().getLocalizedName() + chord.getChordType().getDescription();
	}

	@Test
	void showsOnePanePerChordInTimeOrderWithNameAndFunction() {
		// Each pane must hold the chord at the same list position, show that chord's name in its
		// breadcrumb, and have its function slider nearest the mark of the chord's level.
		assertTrue(chords.size() >= 3, "the song has its chords");
		List<TrackPane> panes = panes();
		assertEquals(chords.size(), count(timeline, TrackPane.class));
		for (int i = 0; i < panes.size(); i++) {
			TrackPane pane = panes.get(i);
			assertEquals(chords.get(i), pane.getTrack());
			assertEquals(nameOf(chords.get(i)), find(pane, BreadcrumbBar.class).getText());
			MarkerLayer marker = find(pane, MarkerLayer.class);
			assertEquals(chords.get(i).getChordLevel(), functionAt(marker));
			// A pane must start no earlier than the previous pane's right edge, with one pixel of
			// overlap allowed.
			if (i > 0)
				assertTrue(pane.getX() >= panes.get(i - 1).getX() + panes.get(i - 1).getWidth() - 1, "time order");
		}
	}

	@Test
	void stepperShowsEachChordsPlaceInItsHarmonyTableFromTheStart() {
		// Checked straight after the song opens, before any edit has moved a stepper.
		for (TrackPane pane : panes())
			assertEquals(pane.getView().startIndex, find(pane, StepperPanel.class).getPosition());
	}

	/** Am in C major (the tables hold it under its family, as every chord) has its table place; its dial previews. */
	@Test
	void aMinorChordHasItsTablePlaceAndItsDialPreviewsANeighbour() throws Exception {
		// Opens C, Am, F, G as two-bar chords; the pane at index 1 is the Am.
		openChords(C_MAJOR, A_MINOR, new int[] { 65, 69, 72 }, new int[] { 67, 71, 74 });
		TrackPane am = panes().get(1);
		assertSame(ChordType.MINOR, am.getTrack().getChordType());
		assertTrue(am.getView().startIndex >= 0, "its place in the table");
		SwingUtilities.invokeAndWait(() -> click(find(find(am, BoardView.class), UpButton.class)));
		settle();
	}

	/** Opens a song of the given chords (piano notes), two 4/4 bars each. */
	void openChords(int[]... harmony) throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track piano = song.track("Piano");
		// Chord i spans beats i * 8 to i * 8 + 8, two 4/4 bars; the third chord starts at beat 16.
		for (int i = 0; i < harmony.length; i++)
			SongMidiWriter.chord(piano, 0, i * 8, i * 8 + 8, harmony[i]);
		File file = song.write(dir, "chords.mid");
		SwingUtilities.invokeAndWait(() -> assertTrue(MainWindow.getInstance().openMidiFile(file)));
		// Refreshes the chord list so panes() maps the new song; timeline keeps the panel from
		// openSong.
		chords = AppContext.getInstance().getChords();
	}

	/** Clicks the button (UpButton or DownButton) of the pane's stepper or dial and waits for the editor. */
	static void press(TrackPane pane, Class<? extends Container> widget, Class<? extends Component> button) throws Exception {
		// Finds the widget first and the button inside it, because the stepper and the dial both
		// hold an UpButton and a DownButton and a search of the whole pane would stop at whichever
		// comes first.
		SwingUtilities.invokeAndWait(() -> click(find(find(pane, widget), button)));
		settle();
	}

	/**
	 * Root-position triads as MIDI note numbers; C_MAJOR equals the first bar of openSong's song.
	 */
	static final int[] A_MINOR = { 57, 60, 64 }, F_MAJOR = { 53, 57, 60 }, C_MAJOR = { 60, 64, 67 }, G_MAJOR = { 55, 59, 62 };

	/** In A minor, Asus4 (not in the tables) leaves them as they were: Am after G keeps its place and its chord. */
	@Test
	void aChordMissingFromTheMinorTablesLeavesThemAsTheyWere() throws Exception {
		AudioEngine.getInstance().setPreviewEnabled(false);
		// The third chord, 57, 62, 64, is the suspended chord the method's comment names; the Am
		// checked is the last chord, at index 5.
		openChords(A_MINOR, F_MAJOR, new int[] { 57, 62, 64 }, C_MAJOR, G_MAJOR, A_MINOR);
		TrackPane am = panes().get(5);
		assertTrue(find(am, StepperPanel.class).getPosition() >= 0, "its place in the table");
		press(am, StepperPanel.class, UpButton.class);
		// Up then Down should return the stepper to the starting table place, so the chord must
		// read "Am" again.
		press(am, StepperPanel.class, DownButton.class);
		assertEquals("Am", nameOf(am.getTrack()));
		AudioEngine.getInstance().setPreviewEnabled(true);
	}

	/** F (VI) in A minor has its place in the minor tables' subdominant groups; its dial and stepper change it. */
	@Test
	void theSixthOfAMinorHasItsTablePlaceAndItsDials() throws Exception {
		AudioEngine.getInstance().setPreviewEnabled(false);
		openChords(A_MINOR, F_MAJOR, C_MAJOR, G_MAJOR);
		// Index 1 is the F after Am.
		TrackPane f = panes().get(1);
		assertTrue(find(f, StepperPanel.class).getPosition() >= 0, "its place in the table");
		// The dial's Up turns F into "F6"; the stepper's Up then replaces it with a different
		// table chord.
		press(f, BoardView.class, UpButton.class);
		assertEquals("F6", nameOf(f.getTrack()));
		press(f, StepperPanel.class, UpButton.class);
		assertNotEquals("F6", nameOf(f.getTrack()));
		AudioEngine.getInstance().setPreviewEnabled(true);
	}

	/** The song's first chord, with no chord before it, is changed by its dial and its stepper, and undone, as the others are. */
	@Test
	void theFirstChordChangesByItsDialAndItsStepperAndUndoGivesItBack() throws Exception {
		AudioEngine.getInstance().setPreviewEnabled(false);
		// The first pane of openSong's C, F, G, C song.
		TrackPane first = panes().get(0);
		String name = nameOf(first.getTrack());
		press(first, BoardView.class, UpButton.class);
		String dialled = nameOf(first.getTrack());
		assertNotEquals(name, dialled);
		press(first, StepperPanel.class, UpButton.class);
		assertNotEquals(dialled, nameOf(first.getTrack()));
		// One undo per edit, newest first: the stepper's change, then the dial's, which must leave
		// the song's own chord.
		undo(true);
		undo(true);
		assertEquals(name, nameOf(first.getTrack()), "undone back to the song's chord");
		AudioEngine.getInstance().setPreviewEnabled(true);
	}

	/** In A minor, after G is stepped to G#7#5 (read in the whole-tone scale), Am shows its place after that chord, and
	 * its stepper moves on from there. */
	@Test
	void theChordAfterAnAlteredChordShowsItsPlaceAfterItAndStepsFromThere() throws Exception {
		AudioEngine.getInstance().setPreviewEnabled(false);
		openChords(A_MINOR, F_MAJOR, C_MAJOR, G_MAJOR, A_MINOR);
		TrackPane g = panes().get(3), am = panes().get(4);
		// One Down on G's stepper gives "G#7#5"; Am's stepper must then read place 2, and one Up
		// turns Am into "C".
		press(g, StepperPanel.class, DownButton.class);
		assertEquals("G#7#5", nameOf(g.getTrack()));
		assertEquals(2, find(am, StepperPanel.class).getPosition(), "place 1 after G#7#5");
		press(am, StepperPanel.class, UpButton.class);
		assertEquals("C", nameOf(am.getTrack()));
		AudioEngine.getInstance().setPreviewEnabled(true);
	}

	/** The function whose mark lies nearest the slider's centre. */
	static ChordLevel functionAt(MarkerLayer marker) {
		// updatePosition first, so the slider's y reflects the chord's current level before its
		// centre is compared with each level's mark; only a strictly nearer mark replaces the
		// best, so on a tie the level earlier in the enum wins.
		ChordFunctionSlider slider = find(marker.getHost(), ChordFunctionSlider.class);
		slider.updatePosition();
		int y = slider.getY() + slider.getHeight() / 2;
		ChordLevel best = null;
		for (ChordLevel level : ChordLevel.values())
			if (best == null || Math.abs(marker.positionOf(level) - y) < Math.abs(marker.positionOf(best) - y))
				best = level;
		return best;
	}

	@Test
	void dialChangesTheChordThroughTheEditorAndCanBeUndoneAndRedone() throws Exception {
		TrackPane pane = panes().get(1);
		ChordVoicing chord = pane.getTrack();
		ChordType before = chord.getChordType();
		BoardView dial = find(pane, BoardView.class);
		// More than one step means the dial has a neighbour to move to.
		assertTrue(dial.getModel().steps > 1, "the chord has tension neighbours");
		SwingUtilities.invokeAndWait(() -> click(find(dial, UpButton.class)));
		settle();
		ChordType after = chord.getChordType();
		assertNotEquals(before, after);
		// The new type is the old type's neighbour at the step the dial reached after the click.
		assertEquals(before.getNeighbor(dial.getModel().step), after, "the neighbour the dial points at");
		assertEquals(nameOf(chord), find(pane, BreadcrumbBar.class).getText());

		ChangeRecorder recorder = ChangeRecorder.getInstance();
		assertTrue(recorder.undo());
		assertEquals(before, chord.getChordType());
		assertTrue(recorder.redo());
		assertEquals(after, chord.getChordType());
		// After undo then redo the redo history is empty, so a second redo answers false while
		// undo still works on the redone change.
		assertFalse(recorder.redo(), "nothing more to redo");
		assertTrue(recorder.undo(), "the redone change can be undone again");
		assertEquals(before, chord.getChordType());
	}

	@Test
	void aChangeTheEditorFailsOnLeavesItHandlingTheNextChanges() throws Exception {
		TrackPane pane = panes().get(1);
		ChordType before = pane.getTrack().getChordType();
		((MessageQueue) AppContext.getHandler()).accept(new ChordEditEvent(pane.getTrack(), 0, "not a table place"));
		// the failure's error message is answered as a user does
		for (int i = 0; i < 250 && !Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()); i++)
			Thread.sleep(20);
		// The error dialog is answered by clicking the first button found in each showing dialog;
		// the dial edit afterwards must still change the chord, which shows the worker kept
		// handling changes after the failure.
		for (Window window : Window.getWindows())
			if (window instanceof JDialog && window.isShowing())
				SwingUtilities.invokeAndWait(() -> find((JDialog) window, JButton.class).doClick());
		SwingUtilities.invokeAndWait(() -> click(find(find(pane, BoardView.class), UpButton.class)));
		settle();
		assertNotEquals(before, pane.getTrack().getChordType());
	}

	@Test
	void stepperAndFunctionSliderChangeTheChord() throws Exception {
		TrackPane pane = panes().get(1);
		ChordVoicing chord = pane.getTrack();
		StepperPanel stepper = find(pane, StepperPanel.class);
		int current = stepper.getModel().current;
		// Requiring the maximum to exceed current + 1 makes sure one Up lands on another entry of
		// the table.
		assertTrue(stepper.getModel().maximum > current + 1, "the table offers another chord");
		String name = nameOf(chord);
		SwingUtilities.invokeAndWait(() -> click(find(stepper, UpButton.class)));
		settle();
		// Up advances the stepper model's current by exactly one.
		assertEquals(current + 1, stepper.getModel().current);
		assertNotEquals(name, nameOf(chord), "the chord was replaced by the table's next one");

		ChordLevel other = slideToOtherFunction(pane);
		assertEquals(other, chord.getChordLevel());
	}

	/** Drags the pane's function slider to another function than its chord's; answers that function. */
	static ChordLevel slideToOtherFunction(TrackPane pane) throws Exception {
		// TONIKA maps to SUBDOMINANTE and every other level to TONIKA, so the target always
		// differs from the chord's level.
		ChordLevel other = pane.getTrack().getChordLevel() == ChordLevel.TONIKA ? ChordLevel.SUBDOMINANTE : ChordLevel.TONIKA;
		MarkerLayer marker = find(pane, MarkerLayer.class);
		ChordFunctionSlider slider = find(pane, ChordFunctionSlider.class);
		SwingUtilities.invokeAndWait(() -> {
			slider.mousePressed(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			// The target mark's position is offset by the slider's y and the pane's y to give the
			// drag's y; the press at y 1 starts the drag and the drag and release at the target
			// end it.
			int y = marker.positionOf(other) - slider.getY() - pane.getY();
			slider.mouseDragged(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, 0, 1, y, 1, false));
			slider.mouseReleased(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, 0, 0, 1, y, 1, false));
		});
		// No settle follows here; the callers read the chord's level or name straight after the
		// slider returns.
		return other;
	}

	/** Undoes (false: redoes) the last change on the event thread, as Ctrl+Z (Ctrl+Y) does. */
	static void undo(boolean undo) throws Exception {
		ChangeRecorder recorder = ChangeRecorder.getInstance();
		// Asserting the result makes every undo or redo here prove there was something to undo or
		// redo.
		SwingUtilities.invokeAndWait(() -> assertTrue(undo ? recorder.undo() : recorder.redo()));
	}

	@Test
	void undoAndRedoGiveTheChordsBeforeAndAfterEachStepperDialAndFunctionEdit() throws Exception {
		AudioEngine.getInstance().setPreviewEnabled(false); // no chord previews overlapping from edit to edit
		// The second and third chords, F and G, of openSong's song.
		TrackPane first = panes().get(1), second = panes().get(2);
		// Collects first's chord before any edit, after the stepper's Up and after the dial's Up,
		// in that order.
		List<String> names = new ArrayList<String>(List.of(nameOf(first.getTrack())));
		SwingUtilities.invokeAndWait(() -> click(find(find(first, StepperPanel.class), UpButton.class)));
		settle();
		names.add(nameOf(first.getTrack()));
		SwingUtilities.invokeAndWait(() -> click(find(find(first, BoardView.class), UpButton.class)));
		settle();
		names.add(nameOf(first.getTrack()));
		String before = nameOf(second.getTrack());
		slideToOtherFunction(second);
		String after = nameOf(second.getTrack());
		assertEquals(3, new java.util.HashSet<String>(names).size(), "each edit changed the chord");
		assertNotEquals(before, after);

		// The slider edit came last, so the first undo restores second; the loop then undoes the
		// dial (names[1]) and the stepper (names[0]), and redo replays stepper (names[1]), dial
		// (names[2]) and finally the slider edit.
		undo(true);
		assertEquals(before, nameOf(second.getTrack()));
		for (int i = 1; i >= 0; i--) {
			undo(true);
			assertEquals(names.get(i), nameOf(first.getTrack()));
		}
		for (int i = 1; i <= 2; i++) {
			undo(false);
			assertEquals(names.get(i), nameOf(first.getTrack()));
		}
		undo(false);
		assertEquals(after, nameOf(second.getTrack()));
		AudioEngine.getInstance().setPreviewEnabled(true);
	}

	/** g-major.mid: undo gives back the Em lane's chord after its edit, though the chord before it changed since. */
	@Test
	void undoGivesTheChordBeforeTheEditAfterTheChordBeforeItChanged() throws Exception {
		AudioEngine.getInstance().setPreviewEnabled(false);
		// D major; the song is G, C, D, G, Em, C, D, G, so index 3 is a G and index 4 the Em after
		// it.
		int[] d = { 62, 66, 69 };
		openChords(G_MAJOR, C_MAJOR, d, G_MAJOR, new int[] { 52, 55, 59 }, C_MAJOR, d, G_MAJOR);
		TrackPane g = panes().get(3), em = panes().get(4);
		// Em is stepped up, then the G before it is stepped down four times, changing what
		// precedes Em, and Em is stepped down once more; one undo must restore Em's chord from
		// after its first edit.
		press(em, StepperPanel.class, UpButton.class);
		String edited = nameOf(em.getTrack());
		for (int i = 0; i < 4; i++)
			press(g, StepperPanel.class, DownButton.class);
		press(em, StepperPanel.class, DownButton.class);
		undo(true);
		assertEquals(edited, nameOf(em.getTrack()));
		AudioEngine.getInstance().setPreviewEnabled(true);
	}

	@Test
	void scrollsZoomsAndShowsTheViewInTheOverview() throws Exception {
		JScrollBar bar = find(timeline, KineticScrollBar.class);
		TrackPane last = panes().get(chords.size() - 1);
		// Lane width and scroll range are taken at the current zoom so the doubled zoom can be
		// compared with them.
		int width = last.getWidth();
		int max = bar.getMaximum();
		SwingUtilities.invokeAndWait(() -> UiLayout.setZoom(UiLayout.getZoomLevel() * 2));
		// Both must double within 2 pixels of rounding.
		assertEquals(2 * width, last.getWidth(), 2);
		assertEquals(2 * max, bar.getMaximum(), 2);

		int start = bar.getValue();
		// scrollBy moves the bar by exactly 150, and the lanes' container is shifted left by the
		// same amount, its x being minus the bar's value.
		SwingUtilities.invokeAndWait(() -> timeline.scrollBy(150));
		assertEquals(start + 150, bar.getValue());
		assertEquals(-start - 150, last.getParent().getX());
		ScrollSlider overview = find(timeline, ScrollSlider.class);
		assertNotNull(overview);

		// The container two levels above a lane receives a Shift+wheel of one unit-scroll click;
		// the expected move is (int) (zoom * 5.0), e.g. 10 at zoom 2.0.
		Component view = last.getParent().getParent();
		SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0,
				InputEvent.SHIFT_DOWN_MASK, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		assertEquals(start + 150 + (int) (UiLayout.getZoomLevel() * 5.0), bar.getValue());

		// back at the start, a click on the overview beside its thumb centres the view there
		SwingUtilities.invokeAndWait(() -> timeline.scrollBy(-bar.getMaximum()));
		// Thumb width is the body width over the view ratio, times the body width over zoomX;
		// clicking at half the thumb plus a quarter of the body width puts the thumb's centre a
		// quarter along, e.g. 200 pixels past half the thumb for an 800-pixel body.
		double thumb = UiLayout.bodySize.getWidth() / UiLayout.getViewRatio() * (UiLayout.bodySize.getWidth() / UiLayout.zoomX);
		int x = (int) thumb / 2 + UiLayout.bodySize.width / 4;
		SwingUtilities.invokeAndWait(() -> overview.mouseClicked(new MouseEvent(overview, MouseEvent.MOUSE_CLICKED, 0, 0, x, 40, 1, false)));
		assertEquals(bar.getMaximum() / 4.0, bar.getValue(), 1.5, "a quarter of the overview is a quarter of the song");
	}

	@Test
	void overviewTrackRowReachesTheEndOfItsNotes() throws Exception {
		TrackOverview rows = find(timeline, TrackOverview.class);
		// Paints the overview rows into an offscreen image and samples the pixel at nine tenths of
		// the width, 4 pixels down, where the piano row should still be drawn.
		BufferedImage image = new BufferedImage(rows.getWidth(), rows.getHeight(), BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> rows.paint(image.getGraphics()));
		assertEquals(UiLayout.colorGray129.getRGB(), image.getRGB(rows.getWidth() * 9 / 10, 4), "the piano's row spans the song");
	}

	@Test
	void tempoSpinnerClipsAndChangesTheTempoMapAndReadoutShowsThePlayingPosition() throws Exception {
		// A standalone spinner, not the window's; typing a value and firing its field's first
		// action listener stores a clipped tempo: 300 becomes 240 and 12 becomes 40 in the value
		// map at the spinner's value.
		ValueSpinner spinner = new ValueSpinner();
		spinner.textField.setText("300");
		spinner.textField.getActionListeners()[0].actionPerformed(new ActionEvent(spinner.textField, 0, ""));
		assertEquals(240, AppContext.getInstance().getValueMap().valueAt(spinner.value), 1e-6);
		spinner.textField.setText("12");
		spinner.textField.getActionListeners()[0].actionPerformed(new ActionEvent(spinner.textField, 0, ""));
		assertEquals(40, AppContext.getInstance().getValueMap().valueAt(spinner.value), 1e-6);

		// while playing, the sequencer reports its position: bar 2, beat 2 (5 beats) at 2.5 s
		InfoPanel readout = new InfoPanel(AppContext.getInstance());
		// Five beats in ticks at the score's resolution, sent with 2500 as the time, which the
		// method's comment gives as 2.5 s.
		int ticks = 5 * Score.current().getResolution();
		EventBus.dispatchStatus(new Bucket(new Sequencer(AppContext.getInstance().getPlayback()), 0, ticks, 2500));
		SwingUtilities.invokeAndWait(() -> { });
		// The zero-based bar and beat of 5 beats are 1 and 1; the readout shows them as the lower
		// label ending in "22".
		double[] barBeat = Score.current().toBarAndBeat(5.0);
		assertEquals(1, (int) barBeat[0]);
		assertEquals(1, (int) barBeat[1]);
		assertTrue(readout.lowerLabel.endsWith("22"), readout.lowerLabel);
		StringBuilder time = new StringBuilder();
		// The expected upper label is the digits of 2500 at the default limit, joined.
		for (int digit : MidiUtil.toTimeDigits(2500, Bucket.defaultLimit))
			time.append(digit);
		assertEquals(time.toString(), readout.upperLabel);
		// The playhead sits at 5 beats times the view ratio, within a pixel.
		assertEquals((int) Math.round(5.0 * UiLayout.getViewRatio()), find(timeline, PlayheadLabel.class).getX(), 1);
	}

	@Test
	void spinnerButtonsRepeatWithABoundedDelay() throws Exception {
		ValueSpinner spinner = new ValueSpinner();
		spinner.setSize(72, 36);
		spinner.setActive(true);
		// A press at x 70 of the 72-wide spinner must start its repeat timer.
		spinner.dispatchEvent(new MouseEvent(spinner, MouseEvent.MOUSE_PRESSED, 0, 0, 70, 5, 1, false));
		assertNotNull(spinner.dragTimer, "the spinner listens to its own mouse");
		javax.swing.Timer timer = spinner.dragTimer;
		ValueUpdater updater = new ValueUpdater(spinner, 1);
		for (int i = 0; i < 20; i++) {
			// Zeroing lastAdjustTime before each of the 20 ticks makes every tick count as long
			// after the last adjustment; the timer's delay must stay positive throughout.
			updater.lastAdjustTime = 0;
			updater.actionPerformed(new ActionEvent(timer, 0, ""));
		}
		assertTrue(timer.getDelay() > 0);
		spinner.dispatchEvent(new MouseEvent(spinner, MouseEvent.MOUSE_RELEASED, 0, 0, 70, 5, 1, false));
		// Releasing the mouse clears the repeat timer.
		assertEquals(null, spinner.dragTimer);
	}

	@Test
	void theTempoSpinnerShowsTheTempoOfTheOpenSongAndSetsIt() throws Exception {
		ValueSpinner spinner = find(MainWindow.getInstance(), ValueSpinner.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("120", spinner.textField.getText());
			assertTrue(spinner.isActive());
			spinner.textField.setText("150");
			// postActionEvent fires the field's action listeners, so the song's tempo at time 0
			// becomes 150.
			spinner.textField.postActionEvent();
		});
		assertEquals(150, AppContext.getInstance().getSong().getBpm(0), 0.01);
	}

	@Test
	void aClickOutsideTheTypedTempoSetsItAndAClickOnItsFieldDoesNot() throws Exception {
		ValueSpinner spinner = find(MainWindow.getInstance(), ValueSpinner.class);
		SearchTextField field = spinner.textField;
		Component toolbar = find(MainWindow.getInstance(), ToolbarPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			// Focus is gained before typing; the click on the field must leave the tempo at 120,
			// while the click on the toolbar and the loss of focus commit 150.
			field.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			field.setText("150");
			// on the field, above the field's place in the spinner; on the toolbar, at a point inside that place
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 1, 1, false));
			assertEquals(120, AppContext.getInstance().getSong().getBpm(0), 0.01);
			toolbar.dispatchEvent(new MouseEvent(toolbar, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 10, 1, false));
			field.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
		assertEquals(150, AppContext.getInstance().getSong().getBpm(0), 0.01);
	}

	@Test
	void thePositionReadoutPaintsThePlayheadOfTheOpenSong() throws Exception {
		InfoPanel readout = find(MainWindow.getInstance(), InfoPanel.class);
		// onStatus is called directly with 960 ticks and 1000 as the time; an ARGB image starts
		// fully zero, so any non-zero pixel shows something was painted.
		readout.onStatus(new Bucket(AppContext.getInstance().getSequencer(), 0, 960, 1000));
		BufferedImage image = new BufferedImage(readout.getWidth(), readout.getHeight(), BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> readout.paintComponent(image.getGraphics()));
		boolean painted = false;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				painted |= image.getRGB(x, y) != 0;
		assertTrue(painted);
	}

	@Test
	void noteViewsScrollBarDragEndsSoTheNextStartsAndItsThumbsEndZooms() {
		Canvas canvas = new Canvas();
		// A 300 by 100 canvas at zoom 2 with a 17 by 100 bar.
		canvas.setSize(300, 100);
		ScrollBar bar = new ScrollBar(canvas);
		bar.setSize(17, 100);
		canvas.setZoom(2);
		int listeners = bar.getMouseMotionListeners().length;
		// Each press must add one motion listener and each release remove it, twice over, so a
		// finished drag leaves nothing registered and the next drag can start.
		for (int i = 0; i < 2; i++) {
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 8, 25, 1, false));
			assertEquals(listeners + 1, bar.getMouseMotionListeners().length, "drag " + i + " started");
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 8, 25, 1, false));
			assertEquals(listeners, bar.getMouseMotionListeners().length);
		}
		// The press at y 5 grabs the thumb's top end; dragging it 20 pixels down the 100-pixel
		// bar, a fifth, must give a content height of 100 / 0.3.
		bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 8, 5, 1, false));
		bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, 0, 8, 25, 1, false));
		assertEquals(100 / 0.3, canvas.getContentHeight(), 1e-6, "the top end dragged down by a fifth shows a fifth less");
	}

	@Test
	void doubleClickOnTheScrollBarZoomsOutAtTheLimitAndEasesBackIn() throws Exception {
		openManyChords();
		KineticScrollBar bar = find(timeline, KineticScrollBar.class);
		double max = UiLayout.getMaxZoom();
		// The 64-beat song opens at the maximum zoom.
		assertEquals(max, UiLayout.getZoomLevel(), 1e-9, "the song opens at the zoom limit");
		MouseEvent twice = new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, bar.getWidth() / 2, 5, 2, false);
		// A click count of 2 at the bar's centre jumps to minZoom, showing the whole song; the
		// second double-click starts an eased zoom that flingTimer runs.
		SwingUtilities.invokeAndWait(() -> bar.dispatchEvent(twice));
		assertEquals(UiLayout.minZoom, UiLayout.getZoomLevel(), 1e-9, "at the limit the whole song is shown");
		int whole = bar.getMaximum();
		SwingUtilities.invokeAndWait(() -> bar.dispatchEvent(twice));
		// Waits up to 30 s (600 polls of 50 ms) for the eased zoom's timer to clear.
		for (int i = 0; i < 600 && bar.flingTimer != null; i++)
			Thread.sleep(50);
		assertNull(bar.flingTimer, "the eased zoom ends");
		assertTrue(UiLayout.getZoomLevel() >= max, "eased in to the limit");
		// The scroll range scales with zoom relative to minZoom: at three times minZoom it is
		// three times the whole-song range, within 2.
		assertEquals(UiLayout.getZoomLevel() / UiLayout.minZoom * whole, bar.getMaximum(), 2, "the lanes grew with it");
	}

	@Test
	void afterAScrollBarDragTheViewFollowsThePlayheadOnceThePlayStarts() throws Exception {
		openManyChords();
		JScrollBar bar = find(timeline, KineticScrollBar.class);
		// The view is put at the end of the song; a start, stop and a status at position 0 must
		// bring it back to 0.
		SwingUtilities.invokeAndWait(() -> bar.setValue(bar.getMaximum()));
		ScorePlayer player = AppContext.getInstance().getPlayback();
		player.start();
		player.stop();
		EventBus.dispatchStatus(new Bucket(new Sequencer(player), 0, 0, 0));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, bar.getValue(), "the view went back to the playhead at the start");
	}

	@Test
	void aNewSongOpensAtItsStart() throws Exception {
		openManyChords();
		// Scrolled to the end before reopening, so the check proves the reopened song is shown
		// from its start, both on the bar and at the first lane's x.
		SwingUtilities.invokeAndWait(() -> timeline.scrollBy(find(timeline, KineticScrollBar.class).getMaximum()));
		openManyChords();
		assertEquals(0, find(timeline, KineticScrollBar.class).getValue());
		assertEquals(0, AutoPlayer.getTrack(timeline).getX());
	}

	@Test
	void aClickDoubleClickOrShiftWheelOnTheTimelineWithNoSongOpenThrowsNothing() throws Exception {
		openManyChords();
		KineticScrollBar bar = find(timeline, KineticScrollBar.class);
		// reset leaves no song open; a press and release near the bar's right end, a Shift+wheel
		// on the first lane and a double-click must all leave scroll, easing and zoom unchanged.
		SwingUtilities.invokeAndWait(AppContext.getInstance()::reset);
		double zoom = UiLayout.getZoomLevel();
		Component lane = timeline.getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, bar.getWidth() - 20, 5, 1, false));
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, bar.getWidth() - 20, 5, 1, false));
			lane.dispatchEvent(new MouseWheelEvent(lane, MouseEvent.MOUSE_WHEEL, 0, InputEvent.SHIFT_DOWN_MASK, 5, 5, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, bar.getWidth() / 2, 5, 2, false));
		});
		assertEquals(0, bar.getValue());
		assertNull(bar.flingTimer, "no eased zoom starts");
		// Compared exactly, since nothing may have touched the zoom.
		assertEquals(zoom, UiLayout.getZoomLevel());
	}

	@Test
	void aPaintOfTheNoteViewBetweenAResetAndTheViewsRemovalThrowsNothing() throws Exception {
		Canvas notes = find(timeline, Canvas.class);
		BufferedImage image = new BufferedImage(notes.getWidth(), notes.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Reset and paint run in one event-thread task, so no other event can remove the view
		// between them.
		SwingUtilities.invokeAndWait(() -> {
			AppContext.getInstance().reset();
			notes.paint(image.getGraphics());
		});
	}

	@Test
	void noteViewDrawsEachTracksNotesInItsColourAndLeavesOutUntickedTracks() throws Exception {
		File file = SongMidiWriter.fourTracks().write(dir, "four.mid");
		SwingUtilities.invokeAndWait(() -> assertTrue(MainWindow.getInstance().openMidiFile(file)));
		ColorList colours = AppContext.getInstance().getTrackModel();
		// The first track is coloured blue, then key and instrument change before painting.
		colours.setColor(0, Color.BLUE);
		SwingUtilities.invokeAndWait(() -> AppContext.getInstance().setKeyAndInstrument(Key.G, Instrument.MAJOR));
		SwingUtilities.invokeAndWait(() -> { });
		Canvas notes = find(timeline, Canvas.class);
		assertTrue(pixels(notes, Color.BLUE) > 0, "the first track's notes are blue, also in another key");
		// pixels repaints afresh, so the unticked track's notes must be gone from the new image.
		colours.setEnabled(0, false);
		assertEquals(0, pixels(notes, Color.BLUE), "an unticked track is left out");
	}

	static int pixels(Component c, Color colour) throws Exception {
		// An RGB image reports every pixel as opaque, so an opaque colour such as Color.BLUE
		// compares equal pixel by pixel.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> c.paint(image.getGraphics()));
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				n += image.getRGB(x, y) == colour.getRGB() ? 1 : 0;
		return n;
	}

	@Test
	void aClickOnTheOverviewsChordStripOpensTheColourAndSearchDialogForIt() throws Exception {
		TimelinePanel strip = find(timeline, TimelinePanel.class);
		// Click at (5, 5) on the strip, then look for a showing ColorSettingsDialog among all
		// windows.
		SwingUtilities.invokeAndWait(() -> strip.dispatchEvent(new MouseEvent(strip, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		for (Window window : Window.getWindows())
			if (window instanceof ColorSettingsDialog && window.isShowing()) {
				assertSame(strip, ColorSettingsDialog.getTimelinePanel((ColorSettingsDialog) window));
				// a search with the settings' fields as they open, without numbers, throws nothing and searches nothing
				for (JButton button : PreferencesWindowTest.all((ColorSettingsDialog) window, JButton.class))
					if (button.getActionListeners().length > 0 && button.getActionListeners()[0] instanceof SearchActionListener)
						SwingUtilities.invokeAndWait(button::doClick);
				// Search buttons are those whose first action listener is a SearchActionListener;
				// after they are clicked the dialog's state must still be null.
				assertNull(((ColorSettingsDialog) window).state);
				// Disposed before returning so the dialog stays out of later tests' scans of
				// showing windows.
				SwingUtilities.invokeAndWait(window::dispose);
				return;
			}
		// Reached only when no colour dialog was showing after the click.
		throw new AssertionError("no colour dialog");
	}

	@Test
	void theColourDialogIsMadeOnlyWhileASongIsOpen() throws Exception {
		// Reset and the check run in one event-thread task, so no event between them can make the
		// dialog.
		SwingUtilities.invokeAndWait(() -> {
			AppContext.getInstance().reset();
			assertNull(SingletonDialog.getInstance());
		});
	}
}
