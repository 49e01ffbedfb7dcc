package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Static helpers around javax.sound.midi messages, tracks and files.
 */
public final class MidiUtil {

	private MidiUtil() {
	}

	/** True for the channel voice messages (0x80 to 0xEF), which carry a channel. */
	public static boolean hasChannel(ShortMessage message) {
		return message.getCommand() >= 0x80 && message.getCommand() < 0xF0;
	}

	public static boolean isChannelMessage(ShortMessage message) {
		return hasChannel(message);
	}

	public static int channelOf(ShortMessage message) {
		return message.getChannel();
	}

	/** A channel number within 0..15. */
	public static int toChannel(int channel) {
		return Math.max(0, Math.min(15, channel));
	}

	public static int toChannelIndex(int channel) {
		return toChannel(channel);
	}

	/** A note number within 0..127. */
	public static int toNoteNumber(int note) {
		return Math.max(0, Math.min(127, note));
	}

	public static String noteName(int note) {
		return NoteNames.noteName(note);
	}

	/** The tempo of a set-tempo meta message in quarter notes per minute, 0 if it holds none. */
	public static double getTempo(MetaMessage meta) {
		byte[] data = meta.getData();
		if (meta.getType() != 0x51 || data.length < 3)
			return 0;
		int microsPerQuarter = (data[0] & 0xFF) << 16 | (data[1] & 0xFF) << 8 | (data[2] & 0xFF);
		return microsPerQuarter == 0 ? 0 : 60.0E6 / microsPerQuarter;
	}

	public static boolean isTrackName(MidiMessage message) {
		return message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x03;
	}

	public static boolean isInstrumentName(MidiMessage message) {
		return message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x04;
	}

	public static boolean isProgramChange(MidiMessage message) {
		return message instanceof ShortMessage && ((ShortMessage) message).getCommand() == ShortMessage.PROGRAM_CHANGE;
	}

	public static boolean isChannelEvent(MidiMessage message) {
		return message instanceof ShortMessage && hasChannel((ShortMessage) message);
	}

	/** The first track name of a track, null if it has none. */
	public static String getTrackName(Track track) {
		for (int i = 0; i < track.size(); i++) {
			MidiMessage message = track.get(i).getMessage();
			if (isTrackName(message))
				return new String(((MetaMessage) message).getData());
		}
		return null;
	}

	public static boolean isSingleTrack(File file) {
		Sequence sequence = read(file);
		return sequence != null && sequence.getTracks().length == 1;
	}

	public static boolean isSingleChannel(File file) {
		return getChannels(file).size() <= 1;
	}

	/** The channels the channel messages of a MIDI file use, in ascending order. */
	public static ArrayList<Integer> getChannels(File file) {
		ArrayList<Integer> channels = new ArrayList<Integer>();
		Sequence sequence = read(file);
		if (sequence == null)
			return channels;
		for (Track track : sequence.getTracks())
			for (int i = 0; i < track.size(); i++) {
				MidiMessage message = track.get(i).getMessage();
				if (isChannelEvent(message) && !channels.contains(((ShortMessage) message).getChannel()))
					channels.add(((ShortMessage) message).getChannel());
			}
		Collections.sort(channels);
		return channels;
	}

	private static Sequence read(File file) {
		try {
			return MidiSystem.getSequence(file);
		} catch (InvalidMidiDataException | IOException e) {
			ErrorLog.error(e);
			return null;
		}
	}

	/** An empty list with room for all events of a sequence; the caller adds the events it keeps. */
	public static Collection<TimedMidiEvent> collectEvents(Sequence sequence) {
		int size = 0;
		for (Track track : sequence.getTracks())
			size += track.size();
		return new ArrayList<TimedMidiEvent>(size);
	}

	/** The highest note-on velocity among the events, -1 if there is no note-on. */
	public static int computeTrackOffset(List<TimedMidiEvent> events) {
		int result = -1;
		for (TimedMidiEvent event : events)
			if (event.isNoteOn())
				result = Math.max(result, ((ShortMessage) event.getMessage()).getData2());
		return result;
	}

	/**
	 * Splits a time in milliseconds into hours, minutes, seconds and frames; a frame rate of 0 or less counts
	 * hundredths of a second.
	 */
	public static int[] toTimeDigits(long millis, int framesPerSecond) {
		long ms = Math.max(0, millis);
		int frames = framesPerSecond > 0 ? (int) (ms % 1000 * framesPerSecond / 1000) : (int) (ms % 1000 / 10);
		long seconds = ms / 1000;
		return new int[] { (int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60), frames };
	}

	public static String describe(MidiEvent event) {
		return event.getTick() + " " + describe(event.getMessage());
	}

	public static String describe(TimedMidiEvent event) {
		return event.getTick() + " " + event.getTrack() + " " + event.getGroup() + " " + describe(event.getMessage());
	}

	/** Status, channel and data bytes of a message. */
	public static String describe(MidiMessage message) {
		StringBuilder text = new StringBuilder();
		text.append(String.format("%02X", message.getStatus()));
		if (message instanceof ShortMessage) {
			ShortMessage shortMessage = (ShortMessage) message;
			text.append(' ').append(hasChannel(shortMessage) ? shortMessage.getChannel() : -1)
					.append(' ').append(shortMessage.getData1()).append(' ').append(shortMessage.getData2());
		} else {
			byte[] bytes = message.getMessage();
			for (int i = 1; i < message.getLength(); i++)
				text.append(' ').append(bytes[i] & 0xFF);
		}
		return text.toString();
	}
}
