package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

/**
 * Plays the events of a song to the output devices of the Registry, driven by the program's Sequencer clock: from
 * a position, within a range (start to end tick), once or in a loop, or a short stretch while seeking.
 */
public class ScorePlayer {

	private final Registry output;
	private final MidiData song;
	private final Sequencer clock;
	private List<TimedMidiEvent> events = new ArrayList<TimedMidiEvent>();
	/** The next event to send. */
	private int index;
	private int tick;
	private int start;
	private int end = -1;
	/** The end of a stretch played while seeking, -1 if none. */
	private int stopAt = -1;
	private boolean looping;
	private boolean muted;
	private boolean enabled = true;
	private final Set<NoteKey> sounding = new HashSet<NoteKey>();

	public ScorePlayer(Registry output, MidiData song) {
		this.output = output;
		this.song = song;
		this.clock = new Sequencer(this);
		AppContext.getInstance().setSequencer(clock);
	}

	public synchronized void setEvents(List<TimedMidiEvent> list) {
		events = new ArrayList<TimedMidiEvent>(list);
		Collections.sort(events, TimedMidiEvent.comparator);
		setTick(tick);
	}

	/** Loads the events of the song (from tick to tick) and plays them from the position within the range. */
	public void loadEvents(int from, int to, List<TimedMidiEvent> list) {
		stop();
		setEvents(list);
		if (tick < Math.max(start, from) || tick >= rangeEnd())
			setTick(Math.max(start, from));
		start();
	}

	public boolean isPlaying() {
		return clock.isRunning();
	}

	public boolean isRunning() {
		return clock.isRunning();
	}

	/** Chord previews are off while the song plays. */
	public boolean isDisabled() {
		return isRunning();
	}

	public void start() {
		clock.start();
	}

	public void stop() {
		clock.stop();
		release();
	}

	public void close() {
		stop();
		events = new ArrayList<TimedMidiEvent>();
	}

	/** Back to the start of the range. */
	public void rewind() {
		setTick(start);
	}

	public synchronized void setTick(int newTick) {
		release();
		tick = Math.max(0, newTick);
		index = 0;
		while (index < events.size() && events.get(index).getTick() < tick)
			index++;
		clock.locate(getPositionMillis());
	}

	public int getPosition() {
		return tick;
	}

	double getPositionMillis() {
		return song.ticksToMillis(tick);
	}

	public int getLength() {
		return Math.max(1, song.getTotalTicks());
	}

	public void setRange(int from, int to) {
		start = from;
		end = to;
	}

	/** Sets the start of the range. */
	public void setRangeStart(int from) {
		start = from;
	}

	/** The start of the range. */
	public int getRangeStart() {
		return start;
	}

	public void setEnd(int to) {
		end = to;
	}

	private int rangeEnd() {
		if (stopAt >= 0)
			return stopAt;
		return end >= 0 ? end : getLength();
	}

	public void setLoop(boolean loop) {
		looping = loop;
	}

	public void setLooped(boolean loop) {
		looping = loop;
	}

	public boolean hasLoop() {
		return looping;
	}

	public int getLoopStart() {
		return start;
	}

	/** Plays the stretch between two ticks once, as the seek preview. */
	public void playRange(int from, int to) {
		clock.stop();
		setTick(from);
		stopAt = to;
		clock.start();
	}

	public void setMuted(boolean mute) {
		muted = mute;
		if (mute)
			release();
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * Sends the events that are due at the song time given by the clock; at the end of the range it starts the
	 * range again when looping, else it stops.
	 * @return false when the clock is to stop
	 */
	synchronized boolean advanceTo(double millis) {
		int last = rangeEnd();
		while (index < events.size() && events.get(index).getPosition() <= millis) {
			TimedMidiEvent event = events.get(index);
			if (event.getTick() > last || event.getTick() == last && !event.isNoteOff())
				break;
			send(event);
			tick = (int) event.getTick();
			index++;
		}
		tick = Math.max(tick, Math.min(song.millisToTicks(millis), last));
		if (tick < last && index < events.size())
			return true;
		if (tick < last && millis < song.ticksToMillis(last))
			return true;
		if (looping && stopAt < 0) {
			setTick(start);
			return true;
		}
		release();
		stopAt = -1;
		return false;
	}

	private void send(TimedMidiEvent event) {
		if (muted || !event.isShortMessage())
			return;
		ShortMessage message = (ShortMessage) event.getMessage();
		NoteKey key = new NoteKey(event.getTrack(), event.getGroup(), message.getChannel(), message.getData1());
		if (event.isNoteOn())
			sounding.add(key);
		else if (event.isNoteOff())
			sounding.remove(key);
		output.dispatch(event);
	}

	/** Ends the notes that sound. */
	private synchronized void release() {
		for (NoteKey key : sounding) {
			try {
				ShortMessage off = new ShortMessage(ShortMessage.NOTE_OFF, key.getChannel(), key.getNote(), 0);
				output.dispatch(new TimedMidiEvent(off, -1L, key.getTrack(), key.getGroup()));
			} catch (InvalidMidiDataException e) {
				ErrorLog.error(e);
			}
		}
		sounding.clear();
	}
}
