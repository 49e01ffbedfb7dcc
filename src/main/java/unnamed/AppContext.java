package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The one application context: the open song (MidiData, its Score and Context), the chords of the song,
 * the project format, the track roles, the harmony tables, the sequencer and the live MIDI input.
 * The callers reach the same object under several accessor names (session, project, document, state ...).
 */
public class AppContext {

	private static AppContext instance;

	private static HarmonyTables harmonyTables;

	private MidiData song;
	private ElementList chords;
	private FormatInfo format;
	private Instrument2[] profile;
	private SequenceEditor editor;
	private Sequencer sequencer;
	private ScaleMidiFilter receiver;
	private ColorList colors;
	private final List<ChordVoicing> sequence = new ArrayList<ChordVoicing>();
	private boolean active;
	private int fileType;
	private Key key = Key.C;
	private Instrument mode = Instrument.MAJOR;
	public int exportMode;

	public static AppContext getInstance() {
		if (instance == null)
			instance = new AppContext();
		return instance;
	}

	/** The context of the open song, null while no song is open. */
	public static AppContext getCurrent() {
		return getInstance().song != null ? instance : null;
	}

	public static AppContext current() {
		return getInstance();
	}

	public static AppContext getSession() {
		return getInstance();
	}

	public static AppContext getProject() {
		return getInstance();
	}

	public static AppContext getDocument() {
		return getInstance();
	}

	public static HarmonyTables getHarmonyTables() {
		if (harmonyTables == null)
			harmonyTables = new HarmonyTables();
		return harmonyTables;
	}

	public static void setHarmonyTables(HarmonyTables tables) {
		harmonyTables = tables;
	}

	public static HarmonyTables getChordFactory() {
		return getHarmonyTables();
	}

	public static SequenceEditor getHandler() {
		return getInstance().editor;
	}

	public static SequenceEditor getCalculator() {
		return getInstance().editor;
	}

	// ---- the open song

	/** Opens a song: the loaded MIDI file with its chords; the editor of the song before is unhooked. */
	public void setSong(MidiData data, ElementList songChords) {
		if (editor != null) {
			EventBus.removeControlListener(editor);
			EventBus.removeLyricListener(editor);
			EventBus.removeFrameListener(editor);
		}
		if (data != song)
			this.colors = null;
		this.song = data;
		this.chords = songChords;
		this.sequence.clear();
		this.editor = data != null ? new MessageQueue(songChords, this) : null;
	}

	/** Opens a loaded MIDI file: analyses it and takes its chords, read in the key found. */
	public void openSong(MidiData data) {
		readKey(data);
		setSong(data, chordsOf(data.getSongModel(), null));
		format = new FormatInfo(data.getMidiFile());
	}

	/** Takes the key and mode analysed in a song (also for the live scale filter). */
	void readKey(MidiData data) {
		Score score = data.getSongModel();
		score.analyze();
		if (score.analysis.key != null) {
			key = score.analysis.key.getRoot();
			mode = score.analysis.key.getMode();
		}
		if (receiver != null)
			receiver.setTargetKey(key, mode);
	}

	/** The analysed chords of a song that lie in their key (the given one, else the one analysed). */
	static ElementList chordsOf(Score score, ChordSpec key) {
		ElementList list = new ElementList();
		for (SongChord c : score.analysis.chords) {
			if (key != null)
				c.setKey(key);
			if (c.getFunction() == null)
				continue;
			list.add(new ChordVoicing(c.getQuality(), Key.values()[c.getRootNote()],
					key != null ? key : score.createVoicing(c.getStartValue(), c.getEndValue(), 0, 0),
					c.getFunction(), c.getQuality().getParent(), c.getStartTime(), c.getEndTime(), c.getStartValue(),
					c.getEndValue()));
			list.get(list.size() - 1).setIndex(list.size() - 1);
		}
		return list;
	}

	public MidiData getSong() {
		return song;
	}

	public MidiData getExporter() {
		return song;
	}

	public Score getScore() {
		return song != null ? song.getSongModel() : null;
	}

	public Score getBoard() {
		return getScore();
	}

	public Context getContext() {
		return song != null ? song.getClock() : null;
	}

	public Context getEntries() {
		return getContext();
	}

	public Context getModel() {
		return getContext();
	}

	/** Takes the chords of a loaded project. */
	public void setSettings(ElementList chords) {
		this.chords = chords;
	}

	public ElementList getChords() {
		return chords;
	}

	public ElementList getChordList() {
		return chords;
	}

	public ChordVoicing getChordVoicing(int kind) {
		return chords != null ? chords.findByKind(kind) : null;
	}

	public ChordVoicing getCurrentChord() {
		return editor != null ? editor.getSelectedChord() : null;
	}

	public List<ChordVoicing> getSequence() {
		return sequence;
	}

	public FormatInfo getFormat() {
		return format;
	}

	public void setFormat(FormatInfo format) {
		this.format = format;
	}

	public Instrument2[] getProfile() {
		return profile;
	}

	public void setProfile(Instrument2[] profile) {
		this.profile = profile;
	}

	public ScorePlayer getPlayback() {
		return song != null ? song.getPlayback() : null;
	}

	/** The open song's track colours; null while no song is open (the song may close on another thread). */
	public ColorList getTrackModel() {
		Context context = getContext();
		if (colors == null && context != null)
			colors = new ColorList(context);
		return colors;
	}

	public ColorList getColorSettings() {
		return getTrackModel();
	}

	// ---- accessor names under which the callers reach this context

	public AppContext getState() {
		return this;
	}

	public AppContext getSettings() {
		return this;
	}

	public AppContext getOptions() {
		return this;
	}

	public AppContext getCurrentDocument() {
		return getCurrent();
	}

	public AppContext getWindow() {
		return this;
	}

	public AppContext project() {
		return this;
	}

	public MainWindow window() {
		return MainWindow.getInstance();
	}

	public AppContext getGame() {
		return this;
	}

	public AppContext getKeyController() {
		return this;
	}

	/** The tempo map of the open song, null while no song is open. */
	public AppContext getValueMap() {
		return getCurrent();
	}

	public AppContext getConverter() {
		return this;
	}

	public AppContext getLookup() {
		return this;
	}

	public AppContext getChoices() {
		return this;
	}

	public AppContext getPreferences() {
		return this;
	}

	public Registry getConfig() {
		return Registry.getInstance();
	}

	public Registry getConfiguration() {
		return Registry.getInstance();
	}

	public Registry getPlatform() {
		return Registry.getInstance();
	}

	// ---- state

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isConnected() {
		return song != null;
	}

	public boolean isPlaybackEnabled() {
		return song == null || !MainWindow.playing;
	}

	/** Chord previews are suppressed while the song plays. */
	public boolean isSuppressed() {
		return MainWindow.playing;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setChanged(boolean changed) {
		ProjectIO.setModified(changed);
	}

	/** Closes the open song. */
	public void reset() {
		if (song == null)
			return;
		song.release();
		setSong(null, null);
		EventBus.dispatchFrame(new TypedElement(this, 3, null));
		MainWindow.resetState();
	}

	// ---- key and mode of the song

	/** Sets the key and mode the open song's chords are read in. */
	public void setKeyAndInstrument(Key key, Instrument mode) {
		this.key = key;
		this.mode = mode;
		if (receiver != null)
			receiver.setTargetKey(key, mode);
		if (song == null)
			return;
		Score score = getScore();
		if (score.analysis.chords.isEmpty())
			score.analyze();
		setSong(song, chordsOf(score, ArrayUtils.createSpec(key, mode)));
		if (MainWindow.getInstance() != null)
			MainWindow.getInstance().refreshView();
	}

	public Key getKey() {
		return key;
	}

	public Instrument getMode() {
		return mode;
	}

	// ---- tempo map (positions are ticks) and the song's time

	public double readValue(int tick) {
		return song != null ? song.getBpm(tick) : 0;
	}

	public double valueAt(int tick) {
		return song.getBpm(tick);
	}

	public void setValueAt(int tick, int bpm) {
		song.setBpm(tick, bpm);
	}

	/** The tick of a position in beats. */
	public int toPosition(double beats) {
		return song.beatsToTicks(beats);
	}

	public double convertPosition(double beats) {
		return song != null ? song.beatsToTicks(beats) : 0;
	}

	/** The time (milliseconds) of a tick. */
	public long convertTicks(long ticks) {
		return song != null ? (long) song.ticksToMillis(ticks) : 0;
	}

	// ---- MIDI ports: choices, lookup, sequencer, live input

	public int getCount() {
		String[] names = Registry.getInstance().getNames();
		return names != null ? names.length : 0;
	}

	public String getLabel(int index) {
		return Registry.getInstance().getName(index);
	}

	public Integer findIndex(String name) {
		int index = Registry.getInstance().getIndex(name);
		return index < 0 ? null : Integer.valueOf(index);
	}

	public String findName(int index) {
		return Registry.getInstance().getName(index);
	}

	public Sequencer getSequencer() {
		return sequencer;
	}

	public void setSequencer(Sequencer sequencer) {
		this.sequencer = sequencer;
	}

	public ScaleMidiFilter getReceiver() {
		return receiver;
	}

	public void setReceiver(ScaleMidiFilter receiver) {
		this.receiver = receiver;
	}

	public ScaleMidiFilter getSource() {
		return receiver;
	}
}
