package unnamed;

import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Reads the note events and the name of a MIDI track.
 */
final class TrackReader {

	private TrackReader() {
	}

	/**
	 * The note-on and note-off events of a track, in track order; empty for a track without notes.
	 * @param resolution the ticks per quarter note of the sequence; events keep their ticks
	 */
	static Vector<MidiEvent> readEvents(Track track, int resolution) {
		Vector<MidiEvent> events = new Vector<MidiEvent>();
		for (int i = 0; i < track.size(); i++) {
			MidiEvent event = track.get(i);
			if (event.getMessage() instanceof ShortMessage) {
				int command = ((ShortMessage) event.getMessage()).getCommand();
				if (command == ShortMessage.NOTE_ON || command == ShortMessage.NOTE_OFF)
					events.add(event);
			}
		}
		return events;
	}

	static String readName(Track track) {
		return MidiUtil.getTrackName(track);
	}
}
