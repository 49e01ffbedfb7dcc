/*
 * Plays MIDI notes by building a NOTE_ON and NOTE_OFF message per note and scheduling each set as
 * a PendingDispatchTask on a daemon Timer. The ons fire after delay and the offs after delay plus
 * duration. playMelody fills every velocity with the default and uses gap as the duration. The
 * timer is created on first play and dropped by stop, which also has noteStopper release
 * everything, so the next play builds a new one.
 */
package unnamed;

import java.util.HashSet;
import java.util.Timer;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

public class NotePlayer
{
	/**
	 * By default notes start at once on channel 0 at velocity 127, the MIDI maximum, and a
	 * melody's note-offs follow 500 ms after its note-ons.
	 */
	int instrument, delay = 0, channel = 0, velocity = 127, gap = 500;
	Timer scheduler;
	int pendingCount = 0;
	NoteTracker noteStopper = new NoteTracker(this);
	public static int mode;
	
	public NotePlayer()
	{
		try
		{
			// If the lookup throws, the error is logged and instrument keeps its default of 0.
			this.instrument = Registry.getInstance().lookupInstrument(1);
		}
		catch (AppException e)
		{
			ErrorLog.error(e);
		}
	}

	public void playNotes(int[] notes, int[] velocities, int duration)
	{
		int mode = NotePlayer.mode;

		if (scheduler == null)
			scheduler = new Timer(THREAD+ System.currentTimeMillis(), true);

		HashSet noteEvents = new HashSet(notes.length);
		HashSet stopEvents = new HashSet(notes.length);

		this.scheduleNoteEvents(notes, velocities, noteEvents, stopEvents);

		// Both tasks count from the same delay, so with delay 0 and duration 500 the ons fire at
		// once and the offs 500 ms later.
		scheduler.schedule(new PendingDispatchTask(this, noteEvents), delay);
		scheduler.schedule(new PendingDispatchTask(this, stopEvents), delay + duration);
		
		if (mode != 0)
			AppEvent.enabled = !AppEvent.enabled;
	}
	
	public void playMelody(int[] notes)
	{
		int mode = NotePlayer.mode;
		int[] velocities = new int[notes.length];
		int i = 0;

		// a non-zero mode fills the first entry unchecked and replays the notes without end
		if (mode != 0)
			velocities[i++] = this.velocity;

		for (; i < velocities.length; i++)
			velocities[i] = this.velocity;

		do
			this.playNotes(notes, velocities, this.gap);
		while (mode != 0);
	}

	private void scheduleNoteEvents(int[] notes, int[] velocities, HashSet<TimedMidiEvent> noteEvents, HashSet<TimedMidiEvent> stopEvents)
	{
		// a non-zero mode runs the first pass without the bounds check
		for (int mode = NotePlayer.mode, i = 0; (mode != 0 && i == 0) || i < notes.length; i ++)
		{
			int noteNumber = MidiUtil.toNoteNumber(notes[i]);
			int velocity = this.velocity;
			
			// When velocities is shorter than notes, the remaining notes use the player's default
			// velocity.
			if (i < velocities.length)
				velocity = velocities[i];

			ShortMessage start = new ShortMessage();
			ShortMessage stop = new ShortMessage();

			try
			{
				start.setMessage(ShortMessage.NOTE_ON, this.channel, noteNumber, velocity);
				// Note-offs always carry release velocity 127, whatever the note-on used.
				stop.setMessage(ShortMessage.NOTE_OFF, this.channel, noteNumber, 127);
			}
			catch (InvalidMidiDataException e)
			{
				ErrorLog.error(e);
			}

			noteEvents.add(new TimedMidiEvent(start, -1L, Integer.MIN_VALUE, this.instrument));
			stopEvents.add(new TimedMidiEvent(stop, -1L, Integer.MIN_VALUE, this.instrument));
		}
	}

	public void setVelocity(int velocity)
	{
		this.velocity = velocity;
	}
	
	public int getInstrument()
	{
		return this.instrument;
	}
	
	public void setInstrument(int instrument)
	{
		this.instrument = instrument;
	}
	
	public int getChannel()
	{
		return this.channel;
	}

	public void setChannel(int channel)
	{
		this.channel = MidiUtil.toChannelIndex(channel);
	}
	
	public void setGap(int gap)
	{
		this.gap = gap;
	}

	public void stop()
	{
		if (this.scheduler != null)
		{
			// A cancelled Timer rejects new tasks with IllegalStateException, so the field is
			// cleared to let playNotes create a fresh one.
			this.scheduler.cancel();
			this.scheduler = null;
		}

		this.noteStopper.releaseAll();
	}

	private static final String THREAD = decode("");

	// XOR-decodes an embedded string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			// The key repeats every five characters, chosen by index modulo 5.
			switch (i % 5)
			{
			case 0:
				key = 67;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 27;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
