/*
 * Opens the settings dialogs, tables and menus against a two-track song and checks that each edit
 * reaches the context, the store, the project's modified flag or the audio engine. Setup makes the
 * main window only when no earlier class did, then opens the song directly through the context.
 * Widgets are found with the preferences test's walk, so indices follow its depth-first order.
 * Tests that change the key, mode or preview output put the old values back, and each dialog is
 * disposed or closed at the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.PreferencesWindowTest.all;
import static unnamed.PreferencesWindowTest.onEdt;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.Track;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Track colours, the status dialog's entries, the scale menu, the About and the settings dialogs. */
class SettingsDialogsTest {

	static {
		new Constants();
	}

	@BeforeAll
	static void mainWindowAndSong() throws Exception {
		if (MainWindow.getInstance() == null) {
			// the start's settings and port choice (AppMain's link server is left out: its port may be taken here)
			SettingsStore.initDefaults();
			MidiPortController.getInstance(AppContext.getInstance());
			onEdt(MainWindow::new);
		}
		// Two bars, each with a C major chord on the melody track and a low C on the bass track.
		SongMidiWriter writer = new SongMidiWriter(120, 4, 2);
		Track melody = writer.track("melody");
		Track bass = writer.track("bass");
		for (int bar = 0; bar < 2; bar++) {
			SongMidiWriter.chord(melody, 0, bar * 4, bar * 4 + 4, 60, 64, 67);
			SongMidiWriter.note(bass, 1, 36, bar * 4, bar * 4 + 4);
		}
		File file = writer.write(Files.createTempDirectory("prefs").toFile(), "song.mid");
		AppContext.getInstance().openSong(new MidiData(file.getPath(), AppContext.getInstance()));
	}

	@Test
	void withASongThePreferencesAddTheSongsTabsAndChooseThePreviewOutput() throws Exception {
		PreferencesWindow frame = onEdt(() -> new PreferencesWindow(AppContext.getInstance()));
		List<Class<?>> panels = new ArrayList<Class<?>>();
		// Collects the classes of the tab panels in walk order; the test expects exactly these
		// four, in this order.
		for (BasePanel panel : all(PreferencesWindow.getTabs(frame), BasePanel.class))
			panels.add(panel.getClass());
		assertEquals(List.of(OptionsPanel.class, ConfigPanel.class, DetailPanel.class, CredentialsPanel.class), panels);
		// The first settings table's cell (0, 0) chooses the preview output. Writing the toggled
		// label of the last registered output must make that name the current path and show the
		// label in the cell.
		TableModel choice = all(frame.getContentPane(), SettingsTablePanel.class).get(0).table.getModel();
		String[] outputs = Registry.getInstance().getNames();
		String last = outputs[outputs.length - 1];
		String before = SettingsStore.currentPath;
		onEdt(() -> {
			choice.setValueAt(SettingsTablePanel.toggleLabel(last), 0, 0);
			return null;
		});
		assertEquals(last, SettingsStore.currentPath);
		assertEquals(SettingsTablePanel.toggleLabel(last), choice.getValueAt(0, 0));
		// Puts the old path back for the tests that follow.
		SettingsStore.currentPath = before;
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}

	@Test
	void colourTableChangesTheSongsColourListAndMarksTheProjectModified() throws Exception {
		ColorList colours = AppContext.getInstance().getTrackModel();
		SingletonDialog dialog = onEdt(SingletonDialog::getInstance);
		TableModel table = DataTablePanel.getTableModel(all(dialog.getContentPane(), DataTablePanel.class).get(0));
		assertEquals(colours.size(), table.getRowCount());
		// Column 0 is read-only. Column 1 takes a colour and column 2 an enabled flag, and each
		// edit must set the modified flag.
		assertFalse(table.isCellEditable(0, 0));
		// Clearing the flag first means the true check after the edit shows that this edit set it.
		ProjectIO.setModified(false);
		onEdt(() -> {
			table.setValueAt(Color.GREEN, 1, 1);
			return null;
		});
		assertEquals(Color.GREEN, colours.getColor(1));
		assertTrue(ProjectIO.isModified());
		ProjectIO.setModified(false);
		onEdt(() -> {
			table.setValueAt(false, 0, 2);
			return null;
		});
		assertFalse(colours.isEnabled(0));
		assertTrue(ProjectIO.isModified());
		onEdt(() -> {
			dialog.close();
			return null;
		});
	}

	@Test
	void statusDialogShowsTheTracksAndKeepsTheExclusiveFlagsApart() throws Exception {
		StatusDialog dialog = onEdt(StatusDialog::getInstance);
		assertNotNull(dialog);
		TableModel table = TablePanel.getTableModel(all(dialog.getContentPane(), TablePanel.class).get(0));
		Context entries = AppContext.getInstance().getEntries();
		assertEquals(entries.getEntryCount(), table.getRowCount());
		assertEquals(entries.getNames().get(0), table.getValueAt(0, 0));
		onEdt(() -> {
			table.setValueAt(true, 0, 1);
			return null;
		});
		assertTrue(entries.isExcluded(0));
		// the renderer's rules: the name is not edited, and an excluded track is not merged
		assertFalse(table.isCellEditable(0, 0));
		// Column 3 reports itself not editable while the row is excluded, but setValueAt on the
		// model still merges the row. Each flag newly set must clear the one set before.
		assertFalse(table.isCellEditable(0, 3));
		onEdt(() -> {
			table.setValueAt(true, 0, 3);
			return null;
		});
		assertTrue(entries.isMerged(0));
		assertFalse(entries.isExcluded(0));
		onEdt(() -> {
			table.setValueAt(true, 0, 4);
			return null;
		});
		assertTrue(entries.isPrimary(0));
		assertFalse(entries.isMerged(0));
		assertEquals(Boolean.FALSE, table.getValueAt(0, 3));
		// after a song's reset (frame kind 3) an edit in a table still open refreshes without failing
		onEdt(() -> {
			// The reset and the edit run in the same event-thread job, so the edit is made against
			// the state the reset leaves behind.
			TablePanel.resetInstances();
			table.setValueAt(false, 0, 4);
			return null;
		});
		assertFalse(entries.isPrimary(0));
		onEdt(() -> {
			dialog.close();
			return null;
		});
	}

	@Test
	void listChooserConfirmsAnEntryBelowTheThresholdChosenAfterTheEntryAtIt() throws Exception {
		ListChooserDialog chooser = onEdt(() -> new ListChooserDialog(MainWindow.getFrame(), false));
		JList list = all(chooser.getContentPane(), JList.class).get(0);
		// Selects the entry at the threshold first and then the one just below it. The dialog's
		// default button must be enabled afterwards.
		int threshold = ListChooserDialog.getThreshold(chooser);
		onEdt(() -> {
			list.setSelectedIndex(threshold);
			list.setSelectedIndex(threshold - 1);
			return null;
		});
		assertTrue(chooser.getRootPane().getDefaultButton().isEnabled());
		onEdt(() -> {
			chooser.dispose();
			return null;
		});
	}

	@Test
	void scaleMenuMakesTheChosenKeyAndModeCurrent() throws Exception {
		Key key = AppContext.getInstance().getKey();
		Instrument mode = AppContext.getInstance().getMode();
		ScaleMenu menu = onEdt(() -> new ScaleMenu(new Editor()));
		// The key submenus sit in the order of Key's ordinals.
		JMenu keyMenu = (JMenu) menu.getComponent(Key.FIS.ordinal());
		JMenuItem item = null;
		for (int i = 0; i < keyMenu.getItemCount(); i++)
			if (keyMenu.getItem(i).getText().equals(Instrument.MINOR_HARM.getLocalizedName()))
				item = keyMenu.getItem(i);
		JMenuItem chosen = item;
		onEdt(() -> {
			chosen.doClick();
			return null;
		});
		assertEquals(Key.FIS, AppContext.getInstance().getKey());
		assertEquals(Instrument.MINOR_HARM, AppContext.getInstance().getMode());
		// Each key submenu holds one item fewer than there are Instrument values.
		assertEquals(Instrument.values().length - 1, keyMenu.getItemCount());
		AppContext.getInstance().setKeyAndInstrument(key, mode);
	}

	@Test
	void keyAndModeCombosStartFromTheOpenSongsKeyAndMode() throws Exception {
		// Starting from F major, changing only the mode combo must leave the key at F.
		AppContext.getInstance().setKeyAndInstrument(Key.F, Instrument.MAJOR);
		List<JComboBox> combos = onEdt(() -> {
			OptionsPanel panel = new OptionsPanel();
			panel.update(AppContext.getInstance());
			return all(panel, JComboBox.class);
		});
		onEdt(() -> {
			combos.get(0).setSelectedItem(Instrument.MINOR_HARM);
			return null;
		});
		assertEquals(Key.F, AppContext.getInstance().getKey());
		assertEquals(Instrument.MINOR_HARM, AppContext.getInstance().getMode());
	}

	@Test
	void aboutDialogOpensAndCloses() throws Exception {
		// Posted with invokeLater rather than invokeAndWait, so the test thread is not held by the
		// call. It then polls up to 200 × 25 ms for a showing AboutDialog.
		SwingUtilities.invokeLater(() -> AboutDialog.showAbout(MainWindow.getFrame()));
		AboutDialog about = null;
		for (int i = 0; i < 200 && about == null; i++) {
			Thread.sleep(25);
			for (Window w : Window.getWindows())
				if (w instanceof AboutDialog && w.isShowing())
					about = (AboutDialog) w;
		}
		assertNotNull(about);
		AboutDialog shown = about;
		onEdt(() -> {
			shown.dispose();
			return null;
		});
		assertFalse(onEdt(shown::isShowing));
	}

	@Test
	void configTabOpensTheSettingsDialogWhoseBoxesSetTheAudioEngineFlagsAndItCloses() throws Exception {
		onEdt(() -> {
			ConfigPanel config = new ConfigPanel();
			config.update(AppContext.getInstance());
			// its engine settings button is the one before its DAW choice, the last button
			List<JButton> buttons = all(config, JButton.class);
			buttons.get(buttons.size() - 2).doClick();
			return null;
		});
		SettingsDialog dialog = null;
		// Checked right after the click's job returns; the dialog is expected to be showing by
		// then.
		for (Window w : Window.getWindows())
			if (w instanceof SettingsDialog && w.isShowing())
				dialog = (SettingsDialog) w;
		assertNotNull(dialog);
		List<JCheckBox> boxes = all(dialog.getContentPane(), JCheckBox.class);
		AudioEngine engine = AudioEngine.getInstance();
		boolean log = engine.isLogEnabled();
		onEdt(() -> {
			// Box 0 toggles engine logging. Box 2 turns preview off, after which the engine
			// reports itself unavailable.
			boxes.get(0).doClick();
			boxes.get(2).doClick();
			return null;
		});
		assertEquals(!log, engine.isLogEnabled());
		assertFalse(engine.isPreviewEnabled());
		assertFalse(AudioEngine.isAvailable());
		SettingsDialog open = dialog;
		onEdt(() -> {
			// The dialog's first button must hide it.
			all(open.getContentPane(), JButton.class).get(0).doClick();
			return null;
		});
		assertFalse(onEdt(open::isVisible));
		onEdt(() -> {
			// Clicking box 2 again after the dialog is hidden must make the engine available
			// again.
			boxes.get(2).doClick();
			return null;
		});
		assertTrue(AudioEngine.isAvailable());
	}
}
