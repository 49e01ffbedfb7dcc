package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;

/**
 * A track of a song: its notes, the groups of notes that start together (attacks),
 * its MIDI channel and its settings, which hold its role.
 */
public class Part implements Playable, Serializable
{
	private static final long serialVersionUID = 1L;
	/** Tracks made since the last load. */
	public static int counter;
	/** The id the next track gets. */
	public static int idCounter;
	/** The label the track is shown with. */
	String label;
	/** Ranking value of the track. */
	public double score;
	private final String name;
	private final Candidate[] notes;
	private final Candidate[] attacks;
	private final int channel;
	private int track;
	private final int resolution;
	private final long ticks;
	private final PatchSettings settings;

	private Part(String name, List<Candidate> notes, int channel, int resolution, long ticks)
	{
		this.name = name;
		this.label = name;
		this.notes = notes.toArray(new Candidate[notes.size()]);
		this.channel = channel;
		this.resolution = resolution;
		this.ticks = ticks;
		this.settings = new PatchSettings(idCounter++, name);
		this.settings.setBank(channel);
		counter++;
		List<Candidate> heads = new ArrayList<Candidate>();
		for (Candidate note : this.notes) {
			Candidate head = heads.isEmpty() ? null : heads.get(heads.size() - 1);
			if (head != null && head.startEqualsOtherStart(note))
				head.addChild(note);
			else
				heads.add(note);
		}
		this.attacks = heads.toArray(new Candidate[heads.size()]);
		// the General MIDI drum channel (channel 10) carries percussion
		setRole(channel == 9 ? Instrument2.Percussion : Instrument2.Empty);
	}

	/**
	 * Pairs the note on and note off events of a track into notes.
	 * @param events The track's MidiEvents.
	 * @param name The track name.
	 * @param score The song, whose tempo map gives the notes their times.
	 */
	public static Part create(Vector<?> events, String name, Score score)
	{
		List<Candidate> notes = new ArrayList<Candidate>();
		List<long[]> open = new LinkedList<long[]>();
		int channel = -1;
		long last = 0;
		double res = score.getResolution();
		for (Object item : events) {
			MidiEvent event = (MidiEvent) item;
			last = Math.max(last, event.getTick());
			if (!(event.getMessage() instanceof ShortMessage))
				continue;
			ShortMessage sm = (ShortMessage) event.getMessage();
			boolean on = sm.getCommand() == ShortMessage.NOTE_ON && sm.getData2() > 0;
			boolean off = sm.getCommand() == ShortMessage.NOTE_OFF
					|| (sm.getCommand() == ShortMessage.NOTE_ON && sm.getData2() == 0);
			if (on) {
				if (channel < 0)
					channel = sm.getChannel();
				open.add(new long[] { sm.getChannel(), sm.getData1(), sm.getData2(), event.getTick() });
			} else if (off) {
				for (long[] started : open) {
					if (started[0] == sm.getChannel() && started[1] == sm.getData1()) {
						open.remove(started);
						Candidate note = new Candidate((int) started[1], (int) started[2],
								started[3] / res, event.getTick() / res);
						note.setChannel((int) started[0]);
						note.setStartTime(score.toMillis(note.getStartValue()));
						note.setEndTime(score.toMillis(note.getEndValue()));
						notes.add(note);
						break;
					}
				}
			}
		}
		Collections.sort(notes, Candidate.COMPARATOR);
		return new Part(name, notes, Math.max(channel, 0), score.getResolution(), last);
	}

	public String getName() { return name; }
	public String getLabel() { return label; }
	public int getChannel() { return channel; }
	public int getTrack() { return track; }

	/** Sets the index of the track in the MIDI file, on the track and its notes. */
	public void setTrack(int track)
	{
		this.track = track;
		for (Candidate note : notes)
			note.setTrack(track);
	}

	/** The end of the last note, in whole beats. */
	public long getDuration()
	{
		double end = 0;
		for (Candidate note : notes)
			end = Math.max(end, note.getEndValue());
		return (long) Math.ceil(end);
	}

	/** The start of the first note, in milliseconds. */
	public long getStartTime()
	{
		return notes.length > 0 ? notes[0].getStartTime() : 0;
	}

	public long getTicks() { return ticks; }

	/** Notes per beat. */
	public double getNotesPerBeat()
	{
		long beats = getDuration();
		return beats > 0 ? (double) notes.length / beats : 0;
	}

	public Instrument2 getRole() { return settings.getInstrument(); }
	public void setRole(Instrument2 role) { settings.setInstrument(role); }
	/** The groups of notes that start together; each group is its first note. */
	public Node[] getAttacks() { return attacks.clone(); }
	public Candidate[] getNotes() { return notes.clone(); }
	public int getResolution() { return resolution; }
	public void setMuted(boolean flag) { settings.setMuted(flag); }
	public PatchSettings getSettings() { return settings; }

	@Override
	public String toString()
	{
		return label;
	}
}
