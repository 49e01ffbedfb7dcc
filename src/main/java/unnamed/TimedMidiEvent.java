/*
 * Wraps a MIDI message with its tick, track and group, classifying it once at construction into
 * flags that callers query instead of re-inspecting the message. Short messages are classified by
 * command and data bytes, meta messages by type, and the channel is captured only when MidiUtil
 * reports one. Position and offset start at -1 until setPosition or computeOffset fill them;
 * setChannel rewrites the wrapped message in place and refreshes the cached channel.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

public class TimedMidiEvent implements Serializable {
	MidiMessage message;
	long tick;
	/**
	 * -1 marks an unset position, as it does for offset and channel below.
	 */
	long position = -1;
	int offset = -1;
	int track;
	int group;
	int channel = -1;
	boolean noteOn, noteOff, tempo, controlChange, 
	endOfTrack, meta, shortMessage, channelValid;
	boolean sustain, pitchBend, polyAftertouch, programChange;
	boolean channelAftertouch;
	/**
	 * Shared ordering for events, set to a PriorityComparator in the static block.
	 */
	public static Comparator<TimedMidiEvent> comparator;
	private static final String text = "".intern();
	
	static {
		comparator = new PriorityComparator();
	}
	
	public TimedMidiEvent(MidiMessage message, long tick, int track, int group) {
		this.message = message;
		this.tick = tick;
		this.track = track;
		this.group = group;
		try {
			if (message instanceof ShortMessage) {
				shortMessage = true;
				ShortMessage sMsg = (ShortMessage) message;
				channelValid = MidiUtil.hasChannel(sMsg);
				if (channelValid) {
					channel = sMsg.getChannel();
				}
				// A NOTE_ON with velocity 0 falls to the next branch and counts as note-off, so
				// noteOn requires nonzero velocity.
				if (sMsg.getCommand() == ShortMessage.NOTE_ON && sMsg.getData2() != 0) {
					noteOn = true;
				}
				else if (sMsg.getCommand() == ShortMessage.NOTE_OFF || (sMsg.getCommand() 
						== ShortMessage.NOTE_ON && sMsg.getData2() == 0)) {
					noteOff = true;
				}
				else if (sMsg.getCommand() == ShortMessage.CONTROL_CHANGE) {
					controlChange = true;
					// Controller 64 also sets sustain while the event stays flagged as a control
					// change.
					if (sMsg.getData1() == 64) {
						sustain  = true;
					}
				}
				else if (sMsg.getCommand() == ShortMessage.POLY_PRESSURE) {
					polyAftertouch = true;
				}
				else if (sMsg.getCommand() == ShortMessage.CHANNEL_PRESSURE) {
					channelAftertouch = true;
				}
				else if (sMsg.getCommand() == ShortMessage.PITCH_BEND) {
					pitchBend = true;
				}
				else if (sMsg.getCommand() == ShortMessage.PROGRAM_CHANGE) {
					programChange = true;
				}
			}
			else if (message instanceof MetaMessage) {
				meta = true;
				MetaMessage mMsg = (MetaMessage) message;
				// In the standard MIDI file format, meta type 0x2F is end of track and 0x51 is set
				// tempo; other types set only meta.
				switch (mMsg.getType()) {
					case 0x2f: endOfTrack = true; break;
					case 0x51: tempo = true; break;
					default: break;
				}
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
	}
	
	@Override
	public String toString() {
		return new StringBuilder(text).append(MidiUtil.describe(this)).toString();
	}
	
	public void setChannel(int channel) throws InvalidMidiDataException {
		if (shortMessage) {
			ShortMessage sMsg = (ShortMessage) message;
			// Command and data bytes are kept and only the channel changes, mapped through
			// MidiUtil.toChannel; the cached channel is then reread from the message. Meta
			// messages are left unchanged.
			sMsg.setMessage(sMsg.getCommand(), MidiUtil.toChannel(channel), 
					sMsg.getData1(), sMsg.getData2());
			this.channel = sMsg.getChannel();
		}
	}
	
	public int getChannel() {
		return channel;
	}
	
	public void setGroup(int group) {
		this.group = group;
	}
	
	public MidiMessage getMessage() {
		return message;
	}

	public long getTick() {
		return tick;
	}

	public int getTrack() {
		return track;
	}
	
	public boolean isNoteOff() {
		return noteOff;
	}

	public boolean isNoteOn() {
		return noteOn;
	}
	
	public boolean isPitchBend() {
		return pitchBend;
	}
	
	public boolean isControlChange() {
		return controlChange;
	}
	
	public boolean isTempo() {
		return tempo;
	}
	
	public boolean isEndOfTrack() {
		return endOfTrack;
	}
	
	public boolean isChannelAftertouch() {
		return channelAftertouch;
	}
	
	public boolean isPolyAftertouch() {
		return polyAftertouch;
	}
	
	public boolean isProgramChange() {
		return programChange;
	}
	
	public boolean isMeta() {
		return meta;
	}
	
	public int getGroup() {
		return group;
	}
	
	public boolean isShortMessage() {
		return shortMessage;
	}
	
	public int getOffset() {
		return offset;
	}
	
	public void setPosition(long position) {
		this.position = position;
	}
	
	public long getPosition() {
		return position;
	}
	
	public void computeOffset(TimedMidiEvent nextEvent) {
		// Offset is the tick gap to nextEvent, e.g. tick 240 with next at 480 gives 240; a next
		// event earlier than this one yields Integer.MIN_VALUE, the same value resetOffset stores.
		if ((int)nextEvent.getTick() >= tick) {
			offset = (int)nextEvent.getTick() - (int)tick;
		}
		else {
			offset = Integer.MIN_VALUE;
		}
	}
	
	public void resetOffset() {
		offset = Integer.MIN_VALUE;
	}
	
	boolean isSustain() {
		return sustain;
	}
}
