/*
 * Walks the first-use tour and the setup wizard through their Swing pages as a user would, in the
 * order the Order annotations give. The program or a window is started off the test thread. call
 * then runs each look or click on the event thread and closes any error message that pops up
 * meanwhile. until repeats such calls until a page, a dialog or the end of a thread is reached.
 * Pages are told apart by their class and found depth first among the components of windows.
 * Private buttons are reached by field name through reflection. Later tests load a four-track song
 * into the shared AppContext and check the roles, channels and settings that the wizard and its
 * pages leave.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The setup wizard and the first-use tour with the licence agreement, driven as a user does. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WizardTest {

	/**
	 * Sets up the program's paths once before any test.
	 */
	@BeforeAll
	static void start() {
		new Constants();
	}

	@Test
	@Order(1)
	void firstStartAsksForTheAgreementUntilItIsAccepted() throws Exception {
		// a store in which the agreement is not accepted (a test before may have accepted it in this run)
		Method key = ActionButtonPanel.class.getDeclaredMethod("acceptanceKey");
		// acceptanceKey is private and gives the settings name under which acceptance is stored;
		// writing "-" there makes isAgreed answer false.
		key.setAccessible(true);
		SettingsStore.getInstance().setValue((String) key.invoke(null), "-");
		assertFalse(NavigationWizard.isAgreed());
		// The program starts on its own thread; messages on the way are answered OK until the tour
		// shows.
		Thread start = startApp();
		OptionDialog tour = until(() -> {
			answer(JOptionPane.OK_OPTION);
			return tourDialog();
		});
		AgreementPanel agreement = walkToAgreement(tour);
		// The decline button is reached through its private field and clicked later, so a dialog
		// it opens cannot hold the event-thread task.
		SwingUtilities.invokeLater(((AbstractButton) field(agreement, "declineButton"))::doClick);
		// Waits until the click has run.
		flush();
		assertFalse(NavigationWizard.isAgreed());
		assertTrue(tour.isShowing());
		SwingUtilities.invokeLater(AgreementPanel.getAcceptButton(agreement)::doClick);
		// Questions asked after acceptance are declined until main's thread ends.
		until(() -> {
			answer(JOptionPane.NO_OPTION);
			return start.isAlive() ? null : start;
		});
		assertTrue(NavigationWizard.isAgreed());
		assertFalse(tour.isDisplayable());

		// A second start must not show the tour again; the wait ends when main returns or a tour
		// appears, and the assert tells which of the two happened.
		Thread next = startApp();
		until(() -> {
			answer(JOptionPane.OK_OPTION);
			return next.isAlive() && tourDialog() == null ? null : next;
		});
		assertEquals(null, call(WizardTest::tourDialog));
	}

	/** Starts the program as its main method does, on a thread of its own. */
	private static Thread startApp() {
		Thread start = new Thread(() -> {
			try {
				AppMain.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		start.start();
		return start;
	}

	/** Answers the message or question that is showing, if any. */
	private static void answer(int option) {
		JOptionPane message = optionPane();
		if (message != null)
			message.setValue(option);
	}

	@Test
	@Order(2)
	void tourWalksItsTipPagesWithNextAndBack() throws Exception {
		// Opens the tour directly on the event thread, without starting the program.
		SwingUtilities.invokeLater(() -> new NavigationWizard(MainWindow.getInstance()));
		OptionDialog tour = until(WizardTest::tourDialog);
		List<Component> pages = new ArrayList<Component>();
		// Seven tip pages are expected, each one a distinct component.
		for (int i = 0; i < 7; i++) {
			Component page = call(() -> page(tour));
			assertTrue(page instanceof TipPanel);
			assertFalse(pages.contains(page));
			pages.add(page);
			// At the third page, Back must return the very object of the second page, and Next
			// must bring back the third.
			if (i == 2) {
				click(find((Container) page, BackButton.class));
				assertSame(pages.get(1), call(() -> page(tour)));
				click(find((Container) pages.get(1), NextButton.class));
				assertSame(page, call(() -> page(tour)));
			}
			click(find((Container) page, NextButton.class));
		}
		// After seven clicks on Next the page is no longer a tip.
		assertFalse(call(() -> page(tour)) instanceof TipPanel);
		SwingUtilities.invokeLater(AgreementPanel.getAcceptButton(walkToAgreement(tour))::doClick);
		until(() -> {
			JOptionPane question = optionPane();
			if (question != null)
				question.setValue(JOptionPane.NO_OPTION);
			return tour.isDisplayable() ? null : tour;
		});
	}

	@Test
	@Order(5)
	void setupWizardOnALoadedSongGoesOnToTheScanSetsTheTrackRolesAndTheDawIsChosenInThePreferences() throws Exception {
		// A mute and a bank of 5 are set before the wizard runs, to check that both survive the
		// reload it does.
		File file = openFourTracks();
		MidiData before = AppContext.getInstance().getSong();
		before.getSongModel().parts[2].setMuted(true);
		before.getSongModel().parts[3].getSettings().setBank(5);
		SwingUtilities.invokeLater(new WindowOpener(MainWindow.getInstance(), file.getName()));
		WizardWindow wizard = until(() -> (WizardWindow) visible(WizardWindow.class));
		// past the DAW choice, the scan of the song leads to the roles page, its table laid out
		until(() -> wizard.getState() instanceof StartupPanel && find((Container) wizard.getState(), JTable.class).getWidth() > 0 ? wizard : null);
		// nextButton leads on to the status page, and closeButton ends the wizard; both are
		// private fields.
		next(wizard, "nextButton", StatusPanel.class);
		click((AbstractButton) field(wizard, "closeButton"));
		until(() -> wizard.isDisplayable() ? null : wizard);

		MidiData after = AppContext.getInstance().getSong();
		// The wizard loads the song anew from the same file.
		assertNotSame(before, after);
		assertEquals(file.getCanonicalFile(), after.getMidiFile().getCanonicalFile());
		Part[] tracks = after.getSongModel().parts;
		// The roles follow the tracks that fourTracks wrote: drums, chords, bass and melody.
		Instrument2[] roles = { Instrument2.Percussion, Instrument2.Harmony, Instrument2.Bass, Instrument2.Melody };
		for (int i = 0; i < roles.length; i++)
			assertEquals(roles[i], tracks[i].getSettings().getInstrument(), tracks[i].getName());
		assertTrue(tracks[0].getSettings().isVisible());
		assertTrue(tracks[1].getSettings().isEnabled() && tracks[1].getSettings().isSolo());
		assertTrue(tracks[2].getSettings().isSolo() && tracks[3].getSettings().isSolo());
		// The mute set earlier is kept, and the muted track stays in the timing's mapping.
		assertTrue(tracks[2].getSettings().isMuted() && after.getTiming().isMapped(tracks[2].getTrack()));
		assertEquals(5, after.getTiming().mapChannel(tracks[3].getTrack()), "the channel chosen before");
		// The profile lists the same roles in track order.
		assertEquals(List.of(roles), List.of(AppContext.getInstance().getProfile()));

		// the preferences' second tab: its last button asks for the DAW
		ConfigPanel config = call(() -> {
			// A preferences panel is built and filled from the context on the event thread.
			ConfigPanel panel = new ConfigPanel();
			panel.update(AppContext.getInstance());
			return panel;
		});
		List<JButton> buttons = all(config, JButton.class);
		// Clicked later so that the question it opens does not block a task on the event thread.
		SwingUtilities.invokeLater(buttons.get(buttons.size() - 1)::doClick);
		JOptionPane question = until(WizardTest::optionPane);
		call(() -> {
			// The combo box in the question picks the DAW, and OK stores the choice.
			find(question, JComboBox.class).setSelectedItem(DawType.OTHER);
			question.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		until(() -> optionPane() == null ? question : null);
		// The choice is stored by its name under secondaryText.
		assertEquals(DawType.OTHER.name(), SettingsStore.getInstance().getValue(SettingsStore.secondaryText));
	}

	@Test
	@Order(7)
	void tourFormGoesOnUnlessItsBoxIsTickedWithoutItsValue() throws Exception {
		// Collects the form's action events; copy-on-write because the events are added on the
		// event thread and read on this one.
		List<ActionEvent> next = new CopyOnWriteArrayList<ActionEvent>();
		PanelHelper form = call(() -> (PanelHelper) new ButtonController(MainWindow.getInstance(), next::add).initLayout());
		JButton ok = find(form, JButton.class);
		// With the box ticked and the field left empty, OK must not go on; with the box unticked,
		// OK sends exactly one event.
		click(form.getCheckBox());
		click(ok);
		assertTrue(next.isEmpty());
		click(form.getCheckBox());
		click(ok);
		assertEquals(1, next.size());
	}

	@Test
	@Order(7)
	void focusInTheTourFormsFieldTurnsTheKeyCaptureOff() throws Exception {
		PanelHelper form = call(() -> (PanelHelper) new ButtonController(MainWindow.getInstance(), e -> {}).initLayout());
		// The focus check is shared with the preferences tests.
		PreferencesWindowTest.assertFocusTurnsTheKeyCaptureOffAndOn(find(form, JTextField.class));
	}

	@Test
	@Order(8)
	void portsPageShowsEachTracksOwnChannel() throws Exception {
		JTable table = portsTable();
		List<Object> channels = new ArrayList<Object>();
		for (int row = 0; row < table.getRowCount(); row++)
			channels.add(table.getValueAt(row, 2));
		// Each value is one above the zero-based channel the song writes, so 9, 1, 2 and 3 become
		// 10, 2, 3 and 4; the first row shows 0.
		assertEquals(List.of(0, 10, 2, 3, 4), channels);
	}

	@Test
	@Order(9)
	void portsPageSizesItsColumns() throws Exception {
		TableColumnModel columns = portsTable().getColumnModel();
		// The first column must be given a wider preferred width than the channel column.
		assertTrue(columns.getColumn(0).getPreferredWidth() > columns.getColumn(2).getPreferredWidth());
	}

	/** The table of the wizard's ports page on the four-track song. */
	private static JTable portsTable() throws Exception {
		openFourTracks();
		// Builds the ports table from a new TrackTablePanel on the loaded context, on the event
		// thread.
		return call(() -> find(new TrackTablePanel(AppContext.getInstance().getContext()), JTable.class));
	}

	/** Opens the four-track song in the main window as the program does. */
	private static File openFourTracks() throws Exception {
		File file = SongMidiWriter.fourTracks().write(Files.createTempDirectory("wizard").toFile(), "four.mid");
		call(() -> {
			// Creates the program object and the main window only when no window exists yet, so
			// this works whether or not an earlier test started the program.
			if (MainWindow.getInstance() == null) {
				new AppMain();
				new MainWindow();
			}
			// Loads the song as the program does, with no DAW.
			AppMain.loadSong(AppContext.getInstance(), file, DawType.NONE);
			return null;
		});
		return file;
	}

	/** Presses a wizard button and waits for the page it leads to, answering the messages on the way. */
	private static void next(WizardWindow wizard, String button, Class<?> page) throws Exception {
		// Clicked later so that a message it opens is answered by the polling below instead of
		// holding a task on the event thread.
		SwingUtilities.invokeLater(((AbstractButton) field(wizard, button))::doClick);
		until(() -> {
			JOptionPane message = optionPane();
			if (message != null)
				message.setValue(JOptionPane.OK_OPTION);
			return page.isInstance(wizard.getState()) ? wizard : null;
		});
	}

	/** Goes from the current page of the tour to its licence agreement the way the pages lead. */
	private static AgreementPanel walkToAgreement(OptionDialog tour) throws Exception {
		// One click per poll, so each new page is examined before the next click.
		return until(() -> {
			Component page = page(tour);
			if (page instanceof AgreementPanel)
				return (AgreementPanel) page;
			if (page instanceof TipPanel)
				find((Container) page, NextButton.class).doClick();
			else if (page instanceof JComponent)
				find((Container) page, JButton.class).doClick();
			return null;
		});
	}

	private static Component page(OptionDialog dialog) {
		// The dialog shows its current page as the first component of its content pane.
		return dialog.getContentPane().getComponent(0);
	}

	private static OptionDialog tourDialog() {
		return (OptionDialog) visible(OptionDialog.class);
	}

	private static Window visible(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return window;
		return null;
	}

	/**
	 * Returns the first option pane found in any showing window, or null.
	 */
	private static JOptionPane optionPane() {
		for (Window window : Window.getWindows())
			if (window.isShowing() && window instanceof Container) {
				JOptionPane pane = find((Container) window, JOptionPane.class);
				if (pane != null)
					return pane;
			}
		return null;
	}

	private static void click(AbstractButton button) throws Exception {
		call(() -> {
			button.doClick();
			return null;
		});
	}

	private static <T> T find(Container root, Class<T> type) {
		List<T> found = all(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Depth first: a match is listed before any matches nested inside it; the root must not be
	 * null.
	 */
	private static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	private static Object field(Object owner, String name) throws Exception {
		// Searches the class and then its superclasses, so inherited private fields are found too;
		// the first field with the name wins.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field.get(owner);
				}
		throw new NoSuchFieldException(name);
	}

	/** Runs the task on the event thread; error messages that it opens on the way are closed. */
	private static <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeLater(future);
		// While the task waits, an error message it opened would block it; every 50 ms such a
		// message is closed with OK by a task that the modal dialog's event loop runs.
		while (!future.isDone()) {
			SwingUtilities.invokeLater(() -> {
				JOptionPane message = optionPane();
				if (message != null && message.getMessageType() == JOptionPane.ERROR_MESSAGE)
					message.setValue(JOptionPane.OK_OPTION);
			});
			Thread.sleep(50);
		}
		return future.get();
	}

	private static void flush() throws Exception {
		call(() -> null);
	}

	/** Waits (on the event thread) until the check answers something. */
	private static <T> T until(Callable<T> check) throws Exception {
		// Repeats the check every 50 ms for up to 30 seconds and treats null as not yet.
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
