/*
 * Loads a MIDI file through a format-specific loader and keeps it as a playable model: the
 * original sequence, a score of chords and notes, two event lists and a piecewise tempo map.
 * Construction runs a fixed chain: pick the loader, read the file, create the timing controller,
 * build note events from the score and non-note events from the tracks, remap channels and groups,
 * give each event a millisecond position and hand the sorted events to a player. Afterwards,
 * status and selection notifications from the event bus move the player's position, range and
 * loop. The tempo map is two parallel lists of segment start ticks and milliseconds per tick, and
 * it drives every tick, millisecond and BPM conversion. The event lists can be written back out as
 * a type 0 or multi-track MIDI file.
 */
package unnamed;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * This class is the model of the current open MIDI song <br>
 * MIDI files are loaded, processed and manipulated within this class<br>
 * 
 * It holds information about total song length, format, currently open file
 * etc...
 * 
 */
public final class MidiData implements SessionListener,
        PitchListener, Serializable, FlaggedEntryListener {

	private static final long serialVersionUID = -5133261538101094951L;

	// masked text table, unmasked on class load
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode("") };

	
	/**
	 * Resolution of the loaded sequence in ticks per beat; beatsToTicks and ticksToBeats scale by
	 * it.
	 */
	private transient int ticksPerBeat;

	
	private transient long[] tickOffsets;

	
	private transient double[] secondOffsets;

	
	/**
	 * Start tick of each tempo segment, ascending and parallel to tempos; ticksToMillis,
	 * millisToTicks and findTempoIndex rely on both lists having the same length.
	 */
	private transient ArrayList<Integer> tickPositions;

	
	/**
	 * Milliseconds per tick for each segment; at 480 ticks per beat, 120 BPM is stored as 60000 /
	 * (120 * 480) ≈ 1.0417.
	 */
	private transient ArrayList<Double> tempos;


	
	/**
	 * Length of the loaded sequence in ticks, cast from the long tick length; it bounds the
	 * playback range and the duration.
	 */
	private int totalTicks;

	
	/**
	 * Despite the name, holds the score's base events plus the note on and note off events that
	 * rebuildEvents builds from its notes.
	 */
	private transient ArrayList<TimedMidiEvent> tempoEvents;

	
	/**
	 * The events returned by MidiUtil.collectEvents plus every non-note event read from the file's
	 * tracks, each tagged with its track index; the list is sorted after loading.
	 */
	private transient ArrayList<TimedMidiEvent> trackEvents;
	private transient Score songModel;

	
	private final double defaultTempo = 120.0;

	/**
	 * Chosen by createLoader from format; it supplies the file, sequence, score, tempo lists and
	 * the exporter that becomes the clock.
	 */
	private ScoreLoader loader;
	
	private DawType format;

	/**
	 * Starts as the settings context but is replaced by the loader's exporter in loadFileInfo; it
	 * turns channels into track numbers for note events and receives the dispatcher.
	 */
	private Context clock;

	
	private transient SlotPlanner dispatcher;

	/**
	 * Wall-clock time of the last seek (status kind 8), read by isReadyToSeek.
	 */
	private long lastSeekTime;

	private transient AppContext playback;

	private transient String filePath;

	private transient String fileName;

	private transient Sequence sequence;

	private transient ScorePlayer player;

	private transient File midiFile;

	/**
	 * MIDI file type read from the file; 0 makes buildSequence merge everything into one track,
	 * and the value is passed unchanged to MidiSystem.write.
	 */
	private transient int fileType;

	private transient Registry config;

	// last tick the player was set to
	private transient double lastTick = 0.0;

	// reverses the character masking of the text table
	private static String decode(final String masked) {
		// Each character is XORed with one of five masks picked by its index modulo 5, so the
		// masks repeat every five characters, and XOR with the same mask is its own inverse. The
		// result is interned, so equal entries share one String instance.
		final char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 55;
				break;
			case 1:
				mask = 105;
				break;
			case 2:
				mask = 39;
				break;
			case 3:
				mask = 66;
				break;
			default:
				mask = 45;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	
	/**
	 * Uses DawType.NONE, so the default loader is chosen and no dialog is shown.
	 */
	public MidiData(String filePath, AppContext playback)
			throws FileNotFoundException, InvalidMidiDataException, IOException {
		this(filePath, playback, DawType.NONE);
	}

	
	public MidiData(String filePath, AppContext playback, DawType format)
			throws FileNotFoundException, InvalidMidiDataException, IOException {

        // format, playback and filePath must be set before initialize, because createLoader reads
        // all three; the clock is taken from the settings first for the same reason.
        this.format = format;
        this.playback = playback;
        this.filePath = filePath;

        if (playback.getSettings().getContext() != null)
            clock = playback.getSettings().getContext();
        else
            clock = null;

        // The three listeners are registered only after initialization finishes, and an exception
        // thrown by initialize leaves none of them registered.
        initialize();

        EventBus.addPitchListener(this);
        EventBus.addSessionListener(this);
        EventBus.addProgramListener(this);
    }

    private void refreshEventTimes() {
        // Gives each event its millisecond position from the current tempo map; this must run
        // again after any tempo change.
        computeEventTimes(trackEvents);
        computeEventTimes(tempoEvents);
    }

    private void initialize() throws FileNotFoundException,
            InvalidMidiDataException, IOException {

        config = Registry.getInstance();
        Part.counter = 0;

        // The order matters: createLoader needs format and clock, loadFileInfo needs the loader,
        // and initTiming needs the loader's exporter. rebuildEvents and collectTrackEvents need
        // both the timing controller and the clock that loadFileInfo installs.
        createLoader();
        loadFileInfo();

        // get the controller supervising this file
        initTiming();
        config.controller = timing;

        // create the events
        rebuildEvents(true, false);
        collectTrackEvents();

        // Reads tempoEvents, which has just been built and sorted.
        updateBarOffset();

        // apply channel and group mappings to all events
        try {
            // getAllEvents returns a new list holding the same event objects, so the remapping
            // changes the stored events themselves. A mapping failure is logged, and loading
            // continues with the events as they are.
            adjustEvents(getAllEvents());
        } catch (InvalidMidiDataException e1) {
            ErrorLog.error(e1);
        }

        // compute event times
        refreshEventTimes();
        // The player is built last, from the fully adjusted and timed events.
        createPlayback();
    }


    
    private Controller timing;


    /**
     * The loader's exporter is attached to the controller only when the controller is enabled.
     */
    private void initTiming(){
        this.timing = new Controller(this, playback);
        if (timing.isEnabled())
            timing.attach(loader.getExporter());
        ErrorLog.log(STRINGS[10] + timing.getLabel(), LogCategory.LOG_SCORE_ADMIN);
    }

    
	/**
	 * Undoes the three event bus registrations made by the constructor and closes the player.
	 */
	public void release() {
		// unhook listeners
		EventBus.removeSessionListener(this);
		EventBus.removePitchListener(this);
		EventBus.removeProgramListener(this);
		player.close();
	}

	/**
	 * Copies the file, sequence, score, resolution, length and tempo map from the loader into this
	 * object; every path that doesn't throw returns true.
	 */
	private boolean loadFileInfo() throws InvalidMidiDataException, IOException {

		midiFile = loader.getFile();
		fileName = midiFile.getName();

		sequence = loader.getSequence();
		songModel = loader.getScore();

		// copy information from MIDI sequence to the data model class
		setTicksPerBeat(sequence.getResolution());

		totalTicks = (int) sequence.getTickLength();
		// Reads the file header a second time through MidiSystem, which throws
		// InvalidMidiDataException if the file format is not recognized.
		fileType = MidiSystem.getMidiFileFormat(midiFile).getType();

		// pass the file type on to the settings
		playback.getSettings().setFileType(fileType);

		tickPositions = loader.getTempoTicks();
		tempos = loader.getMillisPerTick();

		computeTempoOffsets();
		computeTempoOffsets();

        // Replaces whatever clock the constructor took from the settings.
        clock = loader.getExporter();

        return true;
    }

	private void computeTempoOffsets() {

		tickOffsets = new long[tempos.size()];
		secondOffsets = new double[tempos.size()];

		for (int i = 0; i < tempos.size(); i++) {
			tickOffsets[i] = (long) (tempos.get(i) * ticksPerBeat);
			secondOffsets[i] = ticksToBeats(tickPositions.get(i));
		}
	}

	private void createPlayback() {

		// The player starts disabled and unmuted. Its events come from a freshly sorted copy, so
		// the stored lists keep their own order.
		player = new ScorePlayer(config, this);
		player.setEvents(getSortedEvents());
		player.setEnabled(false);

		ErrorLog.log(STRINGS[19] + player.getPosition(),
                LogCategory.LOG_SCORE_ADMIN);
		player.setMuted(false);
	}

	/**
	 * Prints only trackEvents, skipping those MidiEventFilter rejects, between a header line and a
	 * footer line.
	 */
	public void printEvents() {

		System.out.println(STRINGS[18]);
		for (final TimedMidiEvent event : trackEvents) {
			
			if (!MidiEventFilter.matches(event))
				continue;
			System.out
					.println(STRINGS[16] + MidiUtil.describe(event));
		}

		System.out.println(STRINGS[17]);
	}
	
	private void collectTrackEvents() {

		// One setting value is read once, stamped on every collected event and passed to the
		// dispatcher as its group.
		final int offset = timing.getSetting(SettingsStore.secondaryPath);
		trackEvents = new ArrayList<TimedMidiEvent>(MidiUtil.collectEvents(sequence));

		final Track[] tracks = sequence.getTracks();
		for (int trackIndex = 0; trackIndex < tracks.length; trackIndex++) {
			final Track track = tracks[trackIndex];
			for (int eventIndex = 0; eventIndex < track.size(); eventIndex++) {
				final MidiEvent event = track.get(eventIndex);

				// Note events are skipped here because rebuildEvents builds them from the score
				// instead.
				if (!isControlEvent(event))
					continue;

				trackEvents.add(new TimedMidiEvent(event.getMessage(), event
						.getTick(), trackIndex, offset));
			}
		}

		// The dispatcher runs over the list before it is sorted; the sort afterwards reorders the
		// same list object in place.
		startDispatcher(trackEvents, offset);

		Collections.sort(trackEvents, TimedMidiEvent.comparator);
	}

	private void startDispatcher(final ArrayList<TimedMidiEvent> events, int group) {

		// Both strategies are added before run, and the planner is handed to the clock only after
		// it has run over the events.
		dispatcher = new SlotPlanner(events, this, group);
		dispatcher.addStrategy(new ProgramChangeFactory());
		dispatcher.addStrategy(new BankSelectFilter());

		dispatcher.run();

		// attach the dispatcher to the clock
		clock.setPlanner(dispatcher);

	}

	// every event except note on and note off is kept
	private boolean isControlEvent(final MidiEvent event) {

		// Meta and system exclusive messages aren't ShortMessages, so they count as control
		// events. A note on with velocity zero still has the NOTE_ON command and is dropped as
		// well.
		if (!(event.getMessage() instanceof ShortMessage))
			return true;

		final ShortMessage message = (ShortMessage) event.getMessage();
		if (message.getCommand() == ShortMessage.NOTE_ON
				|| message.getCommand() == ShortMessage.NOTE_OFF) {
			return false;
		}

		return true;
	}

	/**
	 * Rebuilds tempoEvents from scratch: the score's base events first, then two events for each
	 * note whose start and end beats differ. withPairs picks createNotePair, whose events are
	 * remapped right away; otherwise createNoteEvents builds them unadjusted. The list is sorted
	 * only when computeMappings is true.
	 */
	private void rebuildEvents(final boolean computeMappings, final boolean withPairs) {

		ErrorLog.log(STRINGS[3], LogCategory.LOG_SCORE_ADMIN);

		tempoEvents = new ArrayList<TimedMidiEvent>(songModel.getBaseEvents());

		int noteCount = 0;

		// build MIDI events from notes
		if (withPairs) {
			for (final Candidate chord : songModel.getChords()) {
				for (final Candidate note : chord.getNotes()) {

					// noteCount includes zero-length notes, which are counted but produce no
					// events.
					noteCount++;

					if (note.getStartValue() != note.getEndValue()) {
						try {
							tempoEvents.addAll(createNotePair(note));
						} catch (final InvalidMidiDataException e) {
							ErrorLog.error(e);
						}
					}

				}
			}
		} else {
			for (final Candidate chord : songModel.getChords()) {
				for (final Candidate note : chord.getNotes()) {

					noteCount++;

					if (note.getStartValue() != note.getEndValue()) {
						try {
							tempoEvents.addAll(createNoteEvents(note, false));
						} catch (final InvalidMidiDataException e) {
							ErrorLog.error(e);
						}
					}

				}
			}
		}

		if (computeMappings)
			Collections.sort(tempoEvents, TimedMidiEvent.comparator);

		ErrorLog.log(STRINGS[4] + noteCount,
                LogCategory.LOG_SCORE_ADMIN);
    }

    
    /**
     * Each millisecond value is cast to long, which drops the fraction, so 1080.9 ms becomes 1080.
     */
    public void computeEventTimes(List<TimedMidiEvent> events) {

        for (final TimedMidiEvent event : events) {
            event.setPosition((long) ticksToMillis(event.getTick()));
        }
    }

    /**
     * Builds a note on at the start beat and a note off at the end beat on the note's channel,
     * with clock.quantize(channel) as the track; a note from beat 1.5 to beat 2 at 480 ticks per
     * beat gets ticks 720 and 960. With pairs true the result matches createNotePair; otherwise
     * the events stay unmapped and carry the secondary path setting. setMessage throws
     * InvalidMidiDataException when the channel is outside 0 to 15 or the pitch or velocity is
     * outside 0 to 127.
     */
    private ArrayList<TimedMidiEvent> createNoteEvents(Candidate note, boolean pairs)
            throws InvalidMidiDataException {

        final int chan = note.getChannel();
        final int pitch = note.getNote();
        final int velocity = note.getVelocity();
        final int group = note.getChannel();

        final ArrayList<TimedMidiEvent> result = new ArrayList<>(2);
        final ShortMessage sm = new ShortMessage();

		if (pairs) {
			sm.setMessage(ShortMessage.NOTE_ON, group, pitch, velocity);
			// The note on is cloned because sm is reused for the note off; without the clone both
			// events would hold one message, and both would end up as a note off.
			result.add(adjustEvent(new TimedMidiEvent((ShortMessage) sm.clone(),
					beatsToTicks(note.getStartValue()), clock.quantize(chan), -1)));

			sm.setMessage(ShortMessage.NOTE_OFF, group, pitch, velocity);
			result.add(adjustEvent(new TimedMidiEvent(sm, beatsToTicks(note.getEndValue()),
					clock.quantize(chan), -1)));
		} else {
			sm.setMessage(ShortMessage.NOTE_ON, group, pitch, velocity);
			result.add(new TimedMidiEvent((ShortMessage) sm.clone(), beatsToTicks(note
					.getStartValue()), clock.quantize(chan),
					timing.getSetting(SettingsStore.secondaryPath)));

			sm.setMessage(ShortMessage.NOTE_OFF, group, pitch, velocity);
			result.add(new TimedMidiEvent(sm, beatsToTicks(note.getEndValue()), clock
					.quantize(chan), timing.getSetting(SettingsStore.secondaryPath)));
		}

		assert result.size() == 2;

		return result;
	}

	/**
	 * Builds the same two events as createNoteEvents with pairs true and passes each through
	 * adjustEvent before returning.
	 */
	private ArrayList<TimedMidiEvent> createNotePair(final Candidate note) throws InvalidMidiDataException {

		final int chan = note.getChannel();
		final int pitch = note.getNote();
		final int velocity = note.getVelocity();
		final int group = note.getChannel();

		final ArrayList<TimedMidiEvent> result = new ArrayList<TimedMidiEvent>(2);
		final ShortMessage sm = new ShortMessage();

		sm.setMessage(ShortMessage.NOTE_ON, group, pitch, velocity);
		result.add(adjustEvent(new TimedMidiEvent((ShortMessage) sm.clone(),
				beatsToTicks(note.getStartValue()), clock.quantize(chan), -1)));

		sm.setMessage(ShortMessage.NOTE_OFF, group, pitch, velocity);
		result.add(adjustEvent(new TimedMidiEvent(sm, beatsToTicks(note.getEndValue()), clock
				.quantize(chan), -1)));

		assert result.size() == 2;

		return result;
	}

	/**
	 * A running player is stopped for the remapping and started again only if it was running
	 * before; config.flush runs before the remapping.
	 */
	public void restart() throws InvalidMidiDataException {

		ErrorLog.log(STRINGS[0],
                LogCategory.LOG_SCORE_ADMIN);
		final boolean running = player.isRunning();
		if (running)
			player.stop();

		// re-apply the mappings to all events
		config.flush();
		adjustEvents(getAllEvents());

		if (running)
			player.start();
	}

	/**
	 * Only controller mode 0 remaps anything, and any other mode returns the event untouched. In
	 * mode 0 the channel is replaced only when channelValid is set; the group comes from the
	 * configured device string for mapped tracks, or from mapGroup otherwise. The event is changed
	 * in place and also returned.
	 */
	private TimedMidiEvent adjustEvent(final TimedMidiEvent event) throws InvalidMidiDataException {

		switch (timing.getMode()) {
		case 0:
			if (event.channelValid)
				event.setChannel(timing.mapChannel(event.getTrack()));
			break;
		default:
			return event;
		}
		if (timing.isMapped(event.getTrack()))
			event.setGroup(config.getString(MidiDeviceWrapper.infoKey));
		else
			event.setGroup(timing.mapGroup(event.getTrack()));

		return event;
	}

	private List<TimedMidiEvent> adjustEvents(final List<TimedMidiEvent> origList)
			throws InvalidMidiDataException {

		for (final TimedMidiEvent event : origList)
			adjustEvent(event);

		return origList;
	}

    // Returns all tempo and track events in sorted order
    private synchronized ArrayList<TimedMidiEvent> getSortedEvents() {
        final ArrayList<TimedMidiEvent> tempoList = getAllEvents();
        // Collections.sort is stable, so events the comparator treats as equal keep the
        // tempo-before-track order from getAllEvents, and sorting the copy leaves the stored lists
        // unchanged.
        Collections.sort(tempoList, TimedMidiEvent.comparator);
        return tempoList;
    }

    // Copies the tempo and track events into a new list
    private synchronized ArrayList<TimedMidiEvent> getAllEvents() {
        ArrayList<TimedMidiEvent> events = new ArrayList<>(trackEvents.size()
                + tempoEvents.size());
        events.addAll(tempoEvents);
        events.addAll(trackEvents);
        return events;
    }

    // Rebuilds the events, loads them into the player and reports the result
    public boolean startPlayback(ChordVoicing selection) {

        System.currentTimeMillis();

        // recreate event lists
        rebuildEvents(false, true);

        final ArrayList<TimedMidiEvent> events = getAllEvents();

        // Times are computed on the combined copy, whose entries are the same objects as those in
        // the stored lists.
        computeEventTimes(events);
        if (selection != null) {
            // The selection narrows the range from beats to ticks; beats 2 to 4 at 480 ticks per
            // beat become ticks 960 to 1920.
            player.setRange(beatsToTicks(selection.getLowerBound()), beatsToTicks(selection.getUpperBound()));
        }

        player.loadEvents(0, getTotalTicks(), events);

        // The volume entry carries 0 when the player is playing and -1 when it is not.
        final boolean result = player.isPlaying();
        EventBus.dispatchVolume(new DefaultKeyedEntry(this, result ? 0 : -1, null));

        return result;
    }

    public int getTicksPerBeat() {
        return ticksPerBeat;
    }

    public Sequence getSequence() {
        return sequence;
    }

    public int getTotalTicks() {
        return totalTicks;
    }

    public double getDurationSeconds() {
        // Measures up to the last tick, totalTicks - 1: at 120 BPM and 480 ticks per beat, 9601
        // ticks give 9600 * 1.0417 ≈ 10000 ms, which is 10 seconds.
        return ticksToMillis(totalTicks - 1) / 1000;
    }

    public ScorePlayer getPlayback() {
        return player;
    }

    public Registry getConfig() {
        return config;
    }

    /** The song's tempo at its start, in beats per minute. */
    public double getTempo() {
        // findTempoIndex(0) finds no segment starting before tick 0, so it falls back to index 0.
        return getBpm(0);
    }

    public Score getChannels() {
        return getSongModel();
    }

    public Score getSongModel() {
        return songModel;
    }

    public File getMidiFile() {
        return midiFile;
    }

    public Controller getTiming() {
        return timing;
    }

    public Context getClock() {
        return clock;
    }

    /**
     * Handles transport status by kind: 0 rewinds, 2 stops, 1 stops and returns to the loop start
     * or lastTick, 4 and 5 switch looping on and off, 3 sets the range, 6 moves the position, 8
     * seeks and previews, and 7 only records the status. Other kinds are ignored. Every listed
     * kind except 8 reports the status to the tracker, and kind 6 does so after moving.
     */
    @Override
    public void onValue(StatusText status) {

        double tick;

        switch (status.getKind()) {

            case 0:
                ErrorLog.log(STRINGS[13], LogCategory.LOG_SCORE_ADMIN);
                Tracker.instance.track(STRINGS[15], status.getStatusText(), null, status.getSource().getClass());
                // A value equal to Integer.MIN_VALUE | 1 switches looping off instead of
                // rewinding; any other non-null value must still be an Integer, or the cast
                // throws.
                if (status.getValue() != null && ((Integer) status.getValue()).equals(Integer.MIN_VALUE | 1)) {
                    player.setLoop(false);
                    break;
                }
                player.rewind();
                break;

            case 2:
                ErrorLog.log(STRINGS[12], LogCategory.LOG_SCORE_ADMIN);
                Tracker.instance.track(STRINGS[15], status.getStatusText(), null, status.getSource().getClass());
                player.stop();
                break;

            case 1:
                ErrorLog.log(STRINGS[11], LogCategory.LOG_SCORE_ADMIN);
                Tracker.instance.track(STRINGS[15], status.getStatusText(), null, status.getSource().getClass());
                // The config is flushed only when the player was already stopped.
                if (!player.isRunning()) config.flush();
                player.stop();
                // Returns to the loop start when a loop exists, and otherwise to the last position
                // set by kind 6.
                if (player.hasLoop())
                    player.setTick(player.getLoopStart());
                else
                    player.setTick((int) lastTick);
                break;

            case 4:
                Tracker.instance.track(STRINGS[15], status.getStatusText(), null, status.getSource().getClass());
                player.setLooped(true);
                playback.getSettings().setChanged(true);
                break;

            case 5:
                Tracker.instance.track(STRINGS[15], status.getStatusText(),
                        null, status.getSource().getClass());
                player.setLooped(false);
                playback.getSettings().setChanged(false);
                break;

            case 7:
                Tracker.instance.track(STRINGS[15], status.getStatusText(),
                        (Boolean) status.getValue(), status.getSource());
                break;

            case 3:
                // The value is a pair of beat positions in which -1 leaves that end open; {2.0,
                // -1} at 480 ticks per beat gives a range from tick 960 to totalTicks - 1.
                double[] arr = (double[]) status.getValue();
                ErrorLog.log(STRINGS[14],
                        LogCategory.LOG_SCORE_ADMIN);
                Tracker.instance.track(STRINGS[15], status.getStatusText(),
                        arr[0] + " " + arr[1], status.getSource().getClass());
                if (arr[0] != -1) {
                    player.setRangeStart(beatsToTicks(arr[0]));
                } else
                    player.setRangeStart(beatsToTicks(0));

                if (arr[1] != -1)
                    player.setEnd(beatsToTicks(arr[1]));
                else
                    player.setEnd(totalTicks - 1);
                break;

            case 6:
                // -1 means the current range start; the chosen tick is kept in lastTick for kind
                // 1.
                double d = (Double) status.getValue();
                if (d != -1)
                    tick = beatsToTicks(d);
                else
                    tick = player.getRangeStart();
                player.setTick((int) tick);
                this.lastTick = tick;
                Tracker.instance.track(STRINGS[15], status.getStatusText(), Double.valueOf(tick), status.getSource().getClass());
                break;

            case 8:
                // The cast applies to the double before the modulo, so a value of 1000.7 with a
                // player length of 960 becomes 1000 % 960 = 40. Only 20 ticks are played from
                // there, and the seek time is recorded for isReadyToSeek.
                final int seekTick = (int) ((Double) status.getValue()).doubleValue() % player.getLength();
                lastSeekTime = System.currentTimeMillis();
                if (player.isRunning())
                    player.stop();
                player.setTick(seekTick);
                player.playRange(seekTick, seekTick + 20);
                break;

        }
    }

    // not ready while running or within a second of the last seek
    public boolean isReadyToSeek() {

        boolean result = !player.isRunning();
        if (System.currentTimeMillis() - lastSeekTime < 1000)
            result = false;

        return result;
    }

    private void updateBarOffset() {

        // A result of -1 leaves SettingsStore.maxValue unchanged.
        final int barOffset = (int) MidiUtil.computeTrackOffset(tempoEvents);

        ErrorLog.log(STRINGS[1] + barOffset,
                LogCategory.LOG_SCORE_ADMIN);
        if (barOffset != -1) {

            // The offset plus 5 is clamped to the MIDI data range 0 to 127 before the byte cast,
            // so an offset of 125 stores 127 while the log still shows 130.
            int value = barOffset + 5;
            SettingsStore.maxValue = (byte) Math.max(0, Math.min(127, value));

            ErrorLog.log(STRINGS[2] + value,
                    LogCategory.LOG_SCORE_ADMIN);
        }
    }

    // Used to notify the model of changes to the selection
    @Override
    public void handle(FlaggedEntry entry) {

        // The entry's source must be a ChordVoicing, or the cast throws; its bounds are in beats
        // and are converted to player ticks.
        final ChordVoicing selection = (ChordVoicing) entry.getSource();
        player.setRange(beatsToTicks(selection.getLowerBound()), beatsToTicks(selection.getUpperBound()));
    }

    private void createLoader()
            throws InvalidMidiDataException,
            IOException {

        // A DAW format is allowed only when the flag named by STRINGS[7] is set. Otherwise a
        // message is shown over the last wizard window, or over the main window if there is none,
        // and loading falls back to DawType.NONE.
        if (!format.equals(DawType.NONE) && !Registry.isFlagSet(STRINGS[7])) {
            Component parent = WizardWindow.getLastWizard();
            if (parent == null)
                parent = MainWindow.getInstance();
            LineLimitedOptionPane
                    .showMessageDialog(
                            parent,
                            LocalizedStrings.lookup(STRINGS[8]));
            format = DawType.NONE;
        }

        // LOGIC, LIVE, STUDIO_ONE and OTHER all use BusOutputLoader with the same log text, CUBASE
        // uses RoundRobinOutputLoader and NONE uses the default loader; each loader gets the file
        // path and the current clock.
        if (format.equals(DawType.NONE)) {
            ErrorLog.log(STRINGS[5],
                    LogCategory.LOG_SCORE_ADMIN);
            loader = new DefaultOutputLoader(new File(filePath), clock);
        }

        if (format.equals(DawType.LOGIC)) {
            ErrorLog.log(STRINGS[6],
                    LogCategory.LOG_SCORE_ADMIN);
            loader = new BusOutputLoader(new File(filePath), clock);
        }

        if (format.equals(DawType.CUBASE)) {
            ErrorLog.log(
                    STRINGS[9], LogCategory.LOG_SCORE_ADMIN);
            loader = new RoundRobinOutputLoader(new File(filePath), clock);
        }

        if (format.equals(DawType.LIVE)) {
            ErrorLog.log(STRINGS[6],
                    LogCategory.LOG_SCORE_ADMIN);
            loader = new BusOutputLoader(new File(filePath), clock);
        }

        if (format.equals(DawType.STUDIO_ONE)) {
            ErrorLog.log(STRINGS[6],
                    LogCategory.LOG_SCORE_ADMIN);
            loader = new BusOutputLoader(new File(filePath), clock);
        }

        else if (format.equals(DawType.OTHER)) {
            ErrorLog.log(STRINGS[6],
                    LogCategory.LOG_SCORE_ADMIN);
            loader = new BusOutputLoader(new File(filePath), clock);
        }
    }

    // returns the harmony tracks whose ratio of nodes with children to nodes
    // without children is at most 5
    public LinkedList<Playable> getHarmonyTracks() {

        final LinkedList<Playable> result = new LinkedList<Playable>();

        for (Playable track : songModel.getDatasets()) {
            if (track.getRole() == Instrument2.Harmony) {

                int children = 0;
                int bass = 0;

                for (Node branch : track.getAttacks()) {
                    if (branch.getChildren().length > 0)
                        children++;
                    else
                        bass++;
                }
                // Adding 0.1 to the divisor avoids division by zero: 10 nodes with children and 2
                // without give 10 / 2.1 ≈ 4.76, so the track is kept, while 6 with children and
                // none without give 60, so it is dropped.
                double avg = children * 1.0 / (bass + .1);
                if (avg <= 5.0)
                    result.add(track);
            }

        }

        return result;
    }

	/**
	 * True when the tempo map has exactly one segment.
	 */
	public boolean hasSingleTempo() {
		return tickPositions.size() == 1;
	}

	public double getBpm(int tick) {

		return computeBpm(findTempoIndex(tick));
	}

	public void setBpm(int tick, double bpm) {

		final int index = findTempoIndex(tick);

		// Only the segment's rate changes, not where segments start. Event times are then
		// recomputed because every later segment now begins at a different millisecond.
		updateTempo(index, bpm);

		// Prints the segment number counting from 1.
		System.out.println(STRINGS[21] + (index + 1) + STRINGS[20]
                + bpm);
        refreshEventTimes();
    }

    private double computeBpm(int index) {
        // Inverts milliseconds per tick: 1.0417 ms per tick at 480 ticks per beat is 500 ms per
        // beat, which is 120 BPM.
        return 60 * 1000 / (tempos.get(index) * sequence.getResolution());
    }

    private void updateTempo(int index, double bpm) {
        tempos.set(index, 60 * 1000 / (bpm * sequence.getResolution()));
    }

    /**
     * Scans back from the last segment and returns the last one that starts strictly before tick,
     * or 0 if none does; with starts [0, 960], tick 960 gives 0 and tick 961 gives 1.
     */
    private int findTempoIndex(int tick) {

        int index = 0;

        for (int i = tickPositions.size() - 1; i >= 0; i--) {

            if (tickPositions.get((int) i) < tick) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Picks the segment holding tick: the first segment whose next start is at or past tick, or
     * else the last segment. It then adds each earlier segment's full length times its rate, plus
     * the remainder inside the chosen segment. With starts [0, 960] and rates [1.0, 0.5], tick
     * 1200 gives 960 * 1.0 + 240 * 0.5 = 1080 ms.
     */
    public double ticksToMillis(long tick) {
        double result = 0;
        int index = tickPositions.size() - 1;

        for (int i = 1; i < tickPositions.size(); i++) {
            if (tick <= tickPositions.get(i)) {
                index = i - 1;
                break;
            }
        }

        for (int i = 0; i < index; i++) {
            result += tempos.get(i)
                    * (tickPositions.get(i + 1) - tickPositions.get(i));
        }
        result += tempos.get(index) * (tick - tickPositions.get(index));

        return result;
    }

    /**
     * Inverse of ticksToMillis: walks whole segments while their durations still fit into ms, then
     * converts the leftover time at that segment's rate. With the same map, 1080 ms passes segment
     * 0 (960 ms and 960 ticks) and adds 120 / 0.5 = 240, giving tick 1200. Times past the last
     * boundary fall into the last segment.
     */
    public int millisToTicks(double ms) {

        final double timeCheckpoint = ms;
        double position = 0;
        double ticks = 0;
        double result = 0;

        double diff = 0;
        int index = tempos.size() - 1;

        for (int i = 0; i < tickPositions.size() - 1; i++) {
            diff = tickPositions.get(i + 1) - tickPositions.get(i);
            result = diff * tempos.get(i);
            if (timeCheckpoint < position + result) {
                index = i;
                break;
            }
            else {
                position += result;
                ticks += diff;
            }
        }

        double inTicks = ticks + (timeCheckpoint - position) / tempos.get(index);

        return (int) Math.round(inTicks);
    }

    public int beatsToTicks(double beats) {
        // Rounds to the nearest tick, so 1.3 beats at 480 ticks per beat is 624.
        return (int) Math.round(beats * ticksPerBeat);
    }

    public double ticksToBeats(int ticks) {
        return (double) ticks / ticksPerBeat;
    }

    public void writeMidiFile(File destination, boolean withEvents) throws IOException,
            InvalidMidiDataException {

        // An export mode with remainder 1 modulo 8, such as 1 or 9, writes nothing and returns
        // quietly.
        if (playback.getSettings().exportMode % 8 == 1)
            return;

        final Sequence midiSequence = buildSequence(withEvents);
        // Writes in the loaded file's type, so a type 0 source is written as type 0.
        MidiSystem.write(midiSequence, fileType, destination);
    }


    /**
     * Produces the same output as writeMidiFile, but in memory and without the export mode check.
     */
    public byte[] toMidiBytes(boolean withEvents)
            throws InvalidMidiDataException, IOException {

        final Sequence midiSequence = buildSequence(withEvents);

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        MidiSystem.write(midiSequence, fileType, data);
        byte midiData[] = data.toByteArray();
        data.flush();
        data.close();

        return midiData;
    }

    /**
     * Parses bytes, such as those from toMidiBytes, back into a sequence.
     */
    public static Sequence readSequence(byte[] input)
            throws InvalidMidiDataException, IOException {
        return MidiSystem.getSequence(new ByteArrayInputStream(input));
    }

    /**
     * Keeps the original division type and resolution, so ticks carry over unchanged. Type 0 puts
     * every event into one track; other types recreate the original track count and place each
     * event by getTrack(), which must lie within that count. Track.add inserts events in tick
     * order, so unsorted input still comes out in time order. Track events are included only when
     * withEvents is true.
     */
    public Sequence buildSequence(boolean withEvents) throws InvalidMidiDataException {
        Sequence result;

        if (fileType == 0) {
            result = new Sequence(sequence.getDivisionType(),
                    sequence.getResolution(), 1);
            for (TimedMidiEvent event : tempoEvents)
                result.getTracks()[0].add(new MidiEvent(event.getMessage(),
                        event.getTick()));
            if (withEvents)
                for (TimedMidiEvent event : trackEvents)
                    result.getTracks()[0].add(new MidiEvent(event.getMessage(),
                            event.getTick()));
        } else {
            result = new Sequence(sequence.getDivisionType(),
                    sequence.getResolution(), sequence.getTracks().length);
            for (TimedMidiEvent event : tempoEvents)
                result.getTracks()[event.getTrack()].add(new MidiEvent(event
                        .getMessage(), event.getTick()));
            if (withEvents)
                for (TimedMidiEvent event : trackEvents)
                    result.getTracks()[event.getTrack()].add(new MidiEvent(event
                            .getMessage(), event.getTick()));
        }

        return result;
    }

    private void setTicksPerBeat(int newSetting) {

        // Zero and negative resolutions become 1, so ticksToBeats never divides by zero.
        if (newSetting <= 0)
            newSetting = 1;
        ticksPerBeat = newSetting;
    }

    private static final Object disableToken = new Object();

    private static final Object toggleToken = new Object();
}
