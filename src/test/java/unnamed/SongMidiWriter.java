package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/** Writes small type-1 MIDI songs for the song and role tests (480 ticks per beat). */
final class SongMidiWriter {
	final Sequence sequence;

	/** A song whose first track holds the tempo (beats per minute) and meter. */
	SongMidiWriter(int bpm, int beatsPerBar, int unitPower) throws Exception {
		sequence = new Sequence(Sequence.PPQ, 480);
		Track meta = sequence.createTrack();
		int micros = 60000000 / bpm;
		meta.add(new MidiEvent(new MetaMessage(0x51, new byte[] { (byte) (micros >> 16), (byte) (micros >> 8), (byte) micros }, 3), 0));
		meter(0, beatsPerBar, unitPower);
	}

	void meter(double beat, int beatsPerBar, int unitPower) throws Exception {
		sequence.getTracks()[0].add(new MidiEvent(new MetaMessage(0x58, new byte[] { (byte) beatsPerBar, (byte) unitPower, 24, 8 }, 4), (long) (beat * 480)));
	}

	Track track(String name) throws Exception {
		Track track = sequence.createTrack();
		track.add(new MidiEvent(new MetaMessage(0x03, name.getBytes(), name.length()), 0));
		return track;
	}

	/** Adds a note from beat start to beat end. */
	static void note(Track track, int channel, int pitch, double start, double end) throws Exception {
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, pitch, 100), (long) (start * 480)));
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, pitch, 0), (long) (end * 480)));
	}

	/** Adds the notes of a chord from beat start to beat end. */
	static void chord(Track track, int channel, double start, double end, int... pitches) throws Exception {
		for (int pitch : pitches)
			note(track, channel, pitch, start, end);
	}

	File write(File dir, String name) throws IOException {
		File file = new File(dir, name);
		MidiSystem.write(sequence, 1, file);
		return file;
	}

	Score score(String name) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MidiSystem.write(sequence, 1, out);
		return new Score(name, new ByteArrayInputStream(out.toByteArray()));
	}

	/** Drums on channel 10, sustained chords, a low single-note line and a high melody, four bars. */
	static SongMidiWriter fourTracks() throws Exception {
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		Track drums = song.track("t1");
		Track chords = song.track("t2");
		Track bass = song.track("t3");
		Track melody = song.track("t4");
		int[][] harmony = { { 60, 64, 67 }, { 57, 60, 64 }, { 53, 57, 60 }, { 55, 59, 62 } };
		for (int bar = 0; bar < 4; bar++) {
			SongMidiWriter.chord(chords, 1, bar * 4, bar * 4 + 4, harmony[bar]);
			for (int beat = 0; beat < 4; beat++) {
				double at = bar * 4 + beat;
				SongMidiWriter.note(drums, 9, beat % 2 == 0 ? 36 : 38, at, at + 0.25);
				SongMidiWriter.note(drums, 9, 42, at + 0.5, at + 0.75);
				SongMidiWriter.note(bass, 2, harmony[bar][0] - 24 + (beat == 3 ? 7 : 0), at, at + 0.9);
				SongMidiWriter.note(melody, 3, 72 + (beat * 2 + bar) % 8, at, at + 0.5);
				SongMidiWriter.note(melody, 3, 76 + beat % 3, at + 0.5, at + 1);
			}
		}
		return song;
	}
}
