package unnamed;

import java.awt.Toolkit;
import java.io.File;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * The start: sets up what the program's parts expect before use, shows the licence agreement on first use
 * and opens the main window.
 */
public class AppMain {

	/** When this start began; the MIDI traffic log counts from it. */
	public static long startTime = System.currentTimeMillis();

	private static boolean keysCaptured;

	/** The DAW link's tempo messages are handed on by this listener. */
	final DoubleValueListener tempoListener = new DoubleValueListener(this);

	public static void main(String[] args) throws Exception {
		startTime = System.currentTimeMillis();
		AppMain app = new AppMain();
		SwingUtilities.invokeAndWait(app::openMainWindow);
		if (args.length > 0)
			SwingUtilities.invokeLater(() -> MainWindow.getInstance().openMidiFile(new File(args[0])));
	}

	AppMain() {
		new Constants();
		ErrorLog.log(String.valueOf(startTime), LogCategory.LOG_SYSTEM, Level.INFO);
		LocalizedStrings.findDefaultLocale();
		SettingsStore.getInstance();
		SettingsStore.initDefaults();
		UiLayout.windowSize.setSize(Math.min(UiLayout.windowSize.width, UiLayout.screenWidth),
				Math.min(UiLayout.windowSize.height, UiLayout.screenHeight));
		AppContext context = AppContext.getInstance();
		MidiPortController.getInstance(context);
		int[] scale = ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray();
		context.setReceiver(new ScaleMidiFilter(scale, scale));
		// chord previews (TaggedEntry on the bank channel) sound on the MIDI output
		EventBus.addBankListener(new ChordPreviewPlayer());
		// edits mark the project modified, closing the song marks it unmodified
		ProjectIO.registerListeners();
		context.setKeyAndInstrument(SettingsStore.defaultKey, SettingsStore.defaultKeyMode);
		MidiExporter link = MidiExporter.getInstance();
		if (!link.receivers.containsKey(2324)) {
			link.startServer();
			for (UdpReceiver receiver : link.receivers.values())
				receiver.addHandler(DoubleValueListener.lookupKey, tempoListener);
		}
	}

	private void openMainWindow() {
		MainWindow window = new MainWindow();
		if (!keysCaptured)
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(new KeyEventQueue(window));
		keysCaptured = true;
		window.setVisible(true);
		MainWindow.onReady();
		ErrorLog.log(String.valueOf(System.currentTimeMillis() - startTime), LogCategory.LOG_SYSTEM, Level.INFO);
		if (!NavigationWizard.isAgreed())
			SwingUtilities.invokeLater(() -> new NavigationWizard(window));
	}

	/** Opens a song file: loads the MIDI file, analyses it and hands its chords to the timeline. */
	static void loadSong(AppContext context, File file, DawType format) throws Exception {
		AppContext.getInstance().reset();
		MidiData song = new MidiData(file.getAbsolutePath(), context, format);
		context.openSong(song);
		EventBus.dispatchFrame(new TypedElement(context, 0, null));
		context.getSequencer().report(2, 0);
		EventBus.dispatchFrame(new TypedElement(context, 4, null));
		ErrorLog.log(file.getName(), LogCategory.LOG_SCORE_ADMIN, Level.INFO);
	}

	/** Takes over what the setup wizard set up and shows it. */
	static void applySettings(AppContext settings) {
		MainWindow window = MainWindow.getInstance();
		if (window == null)
			return;
		window.wizardData = settings;
		window.refreshView();
	}
}
