package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * The main window: the toolbar on top, the chord timeline in the middle, the footer (position readout,
 * tempo spinner, transport) below and the notification overlay above all. It handles the commands of the
 * command channel.
 */
public class MainWindow extends JFrame implements MessageHandler, IndexedPairListener, FrameListener {

	private static final long serialVersionUID = 1L;

	private static MainWindow instance;

	/** True once the main window is shown and a song can be worked on. */
	public static boolean ready;
	/** True while the song plays. */
	public static boolean playing;
	public static boolean autoPlayEnabled;
	private static boolean keyCapture = true;
	private static boolean modifierDown;

	// flags: they only steer branches and keep their defaults
	public static boolean altFlow;
	public static boolean singleStep;
	public static boolean branchFlag;
	public static boolean debug;
	public static boolean flag;

	/** The application context the setup wizard works on. */
	AppContext wizardData = AppContext.getInstance();
	/** The context of the song the key handling asks for. */
	final AppContext controller = AppContext.getInstance();

	private final ToolbarPanel toolbar;
	private final AutoPlayer timeline;
	private final ViewTabsPanel body;
	private final InfoPanel infoPanel;
	private final ValueSpinner tempoSpinner;
	private final TransportPanel transport;
	private final NotificationOverlay overlay;
	private final Editor keyEditor;
	private KeyListener keyHandler;
	private File projectFile;
	private File lastDirectory;

	public MainWindow() {
		super(LocalizedStrings.lookup(""));
		instance = this;
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new MainWindowCloseHandler(this));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(UiLayout.colorDarkGray);

		toolbar = new ToolbarPanel();
		toolbar.setPreferredSize(UiLayout.headerSize);
		getContentPane().add(toolbar, BorderLayout.NORTH);

		timeline = new AutoPlayer();
		body = new ViewTabsPanel();
		body.addView(LocalizedStrings.lookup(""), timeline);
		body.addView(LocalizedStrings.lookup(""), new MainPanel());
		getContentPane().add(body, BorderLayout.CENTER);

		JPanel footer = new JPanel();
		footer.setLayout(new BoxLayout(footer, BoxLayout.X_AXIS));
		footer.setBackground(UiLayout.colorDarkGray);
		footer.setPreferredSize(UiLayout.footerSize);
		infoPanel = new InfoPanel(AppContext.getInstance());
		tempoSpinner = new ValueSpinner();
		transport = new TransportPanel();
		footer.add(transport);
		footer.add(infoPanel);
		footer.add(tempoSpinner);
		keyEditor = new Editor();
		footer.add(keyEditor);
		StatusIconLabel activity = new StatusIconLabel();
		footer.add(activity);
		EventBus.addChannelListener(activity);
		getContentPane().add(footer, BorderLayout.SOUTH);

		overlay = new NotificationOverlay(this);
		setGlassPane(overlay);

		EventBus.addCommandListener(this);
		EventBus.addPortListener(this);
		EventBus.addFrameListener(this);
		toolbar.deactivateAll();
		setSize(UiLayout.windowSize);
		setLocationRelativeTo(null);
	}

	public static MainWindow getInstance() {
		return instance;
	}

	public static JFrame getFrame() {
		return instance;
	}

	public static MainWindow getWindow() {
		return instance;
	}

	/** The window the user works in: the focused one, else the main window. */
	public static Window getActive() {
		Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		return w != null ? w : instance;
	}

	public AutoPlayer getActivePanel() {
		return timeline;
	}

	/** The song overview of the timeline. */
	public TrackOverview getTrackView() {
		TrackOverview view = findTrackView(getContentPane());
		if (view != null)
			return view;
		// no song overview shown yet: a detached one keeps the track selection of a song being loaded
		if (detachedTrackView == null)
			detachedTrackView = new TrackOverview();
		return detachedTrackView;
	}

	private TrackOverview detachedTrackView;

	private static TrackOverview findTrackView(Container parent) {
		for (Component c : parent.getComponents()) {
			if (c instanceof TrackOverview)
				return (TrackOverview) c;
			if (c instanceof Container) {
				TrackOverview found = findTrackView((Container) c);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public ToolbarPanel getToolbar() {
		return toolbar;
	}

	public TransportPanel getTransport() {
		return transport;
	}

	public AppContext getSession() {
		return AppContext.getInstance();
	}

	/** Shows what the application context holds now. */
	public void refreshView() {
		timeline.load();
		keyEditor.showKey();
		if (AppContext.getCurrent() != null)
			toolbar.activateAll();
		else
			toolbar.deactivateAll();
		infoPanel.setReady(AppContext.getCurrent() != null);
		invalidate();
		validate();
		repaint();
	}

	/** A closed song (frame event 3, also from the DAW link's thread) leaves the view unless another is open by then. */
	@Override
	public void onValue(TypedElement element) {
		if (this == instance && element.getType() == 3)
			SwingUtilities.invokeLater(() -> { if (AppContext.getCurrent() == null) refreshView(); });
	}

	public void prepare() {
		toFront();
	}

	public static void resetState() {
		playing = false;
		modifierDown = false;
		enableShortcuts();
	}

	public static void onReady() {
		ready = instance != null && instance.isShowing();
	}

	public void closeWindow() {
		exit();
	}

	/** The window opened before the main window has closed: carry on. */
	public static void handleWindowClosed() {
		if (instance != null) {
			instance.setVisible(true);
			onReady();
		}
	}

	public static void exit() {
		if (instance != null)
			instance.dispose();
		System.exit(0);
	}

	// ---- key handling (KeyEventQueue)

	public static boolean isKeyCaptureEnabled() {
		return keyCapture;
	}

	public static void enableShortcuts() {
		keyCapture = true;
	}

	public static void disableShortcuts() {
		keyCapture = false;
	}

	static KeyListener getKeyHandler(MainWindow window) {
		if (window.keyHandler == null)
			window.keyHandler = Constants.isLinuxLike ? new RepeatKeyAdapter() : new KeyboardMidiPlayer();
		return window.keyHandler;
	}

	/** Space: play or stop the open song. */
	static void onSpaceKey(MainWindow window) {
		if (AppContext.getCurrent() != null)
			instance.transport.togglePlay();
	}

	static void setModifierDown(MainWindow window, boolean down) {
		modifierDown = down;
	}

	// ---- commands of the command channel

	@Override
	public void handle(CommandEvent event) {
		if (this != instance || !isDisplayable())
			return;
		ErrorLog.log(String.valueOf(event.getKind()), LogCategory.LOG_GUI_MSG, Level.FINE);
		try {
			switch (event.getKind()) {
			case 27: openMidiFile(null); break;
			case 2: exportMidiFile(); break;
			case 9: exportTextDump(); break;
			case 10: importFromDaw(); break;
			case 5: new PreferencesWindow(AppContext.getInstance()).setVisible(true); break;
			case 4: showColours(); break;
			case 16: showKeyAndModeMenu(); break;
			case 7: UpdateChecker.getInstance().startThread(); break;
			case 22: DesktopOpener.openWebsite(); break;
			case 21: new NavigationWizard(this); break;
			case 6: new WindowOpener(this, LocalizedStrings.lookup("")).run(); break;
			case 26: MailReporter.showReportForm(); break;
			case 8: DesktopOpener.openFile(Constants.appDir); break;
			case 25: showStatus(); break;
			case 17: AboutDialog.showAbout(this); break;
			case 14: openProject(); break;
			case 3: saveProject(false); break;
			case 13: saveProject(true); break;
			case 11: if (ChangeRecorder.getInstance() != null) ChangeRecorder.getInstance().undo(); break;
			case 12: if (ChangeRecorder.getInstance() != null) ChangeRecorder.getInstance().redo(); break;
			case 18: transport.toggleAutoPlay(); break;
			case 24: transport.toggleLoop(); break;
			default: break;
			}
		} catch (Exception e) {
			ErrorLog.error(e);
		}
	}

	/** A port event of kind 1 opens the song file it names (the built-in songs of ListChooserDialog). */
	@Override
	public void handle(IndexedPair pair) {
		if (this == instance && pair.getKind() == 1)
			openMidiFile(new File(String.valueOf(((Object[]) pair.getValue())[0])));
	}

	private File chooseFile(FileFilter filter, boolean save) {
		JFileChooser chooser = new JFileChooser(lastDirectory);
		chooser.setFileFilter(filter);
		int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		if (result != JFileChooser.APPROVE_OPTION)
			return null;
		lastDirectory = chooser.getCurrentDirectory();
		return chooser.getSelectedFile();
	}

	/** Opens a MIDI file (asks for one when file is null): loads, analyses and shows its chords. */
	public boolean openMidiFile(File file) {
		return openSong(file, DawType.NONE);
	}

	/** Fetches the song from the DAW over the link into a MIDI file and opens it. */
	private void importFromDaw() {
		File file = chooseFile(FileExtensionFilter.midiFilter, true);
		if (file == null)
			return;
		new Thread(() -> {
			if (MidiExporter.getInstance().exportMidi(file.getAbsolutePath()))
				SwingUtilities.invokeLater(() -> openSong(file, DawType.NONE));
		}).start();
	}

	private boolean openSong(File file, DawType format) {
		if (file == null)
			file = chooseFile(FileExtensionFilter.midiFilter, false);
		if (file == null)
			return false;
		AppContext context = AppContext.getInstance();
		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			AppMain.loadSong(context, file, format);
			context.setProfile(context.getContext().getRoles());
			ProjectIO.markUnmodified();
			projectFile = null; // the next save asks for a file
			refreshView();
			return true;
		} catch (Exception e) {
			ErrorDialog.showError(e, this);
			return false;
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	private void exportMidiFile() throws Exception {
		MidiData song = AppContext.getInstance().getSong();
		if (song == null)
			return;
		File file = chooseFile(FileExtensionFilter.midiFilter, true);
		if (file != null)
			song.writeMidiFile(FileExtensionFilter.appendExtension(file, Constants.nameArray[0], Constants.nameArray), true);
	}

	private void exportTextDump() throws Exception {
		Score score = AppContext.getInstance().getScore();
		if (score == null)
			return;
		File file = chooseFile(null, true);
		if (file == null)
			return;
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			MidiTextExporter.exportSong(score, out, file.getName());
		}
	}

	private void openProject() throws Exception {
		File file = chooseFile(FileExtensionFilter.projectFilter, false);
		if (file == null)
			return;
		AppContext.getInstance().reset();
		ProjectIO.load(AppContext.getInstance(), file);
		ProjectIO.markUnmodified();
		projectFile = file;
		refreshView();
	}

	private void saveProject(boolean saveAs) throws Exception {
		if (AppContext.getCurrent() == null)
			return;
		File file = saveAs ? null : projectFile;
		if (file == null)
			file = chooseFile(FileExtensionFilter.projectFilter, true);
		if (file == null)
			return;
		ProjectIO.save(AppContext.getInstance(), file);
		projectFile = file;
	}

	private void showColours() {
		SingletonDialog dialog = SingletonDialog.getInstance();
		if (dialog != null)
			dialog.setVisible(true);
	}

	private void showStatus() {
		StatusDialog dialog = StatusDialog.getInstance();
		if (dialog != null)
			dialog.setVisible(true);
	}

	private void showKeyAndModeMenu() {
		keyEditor.showMenu();
	}
}
