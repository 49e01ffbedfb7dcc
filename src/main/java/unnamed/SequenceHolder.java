/*
 * Carries a song as serializable data: its chord list, format info, track roles and the song as
 * MIDI bytes. encodeSequence fills the bytes from a MidiData. writeTempFile turns the bytes back
 * into a sequence and writes it to a temporary MIDI file of the format's file type. getSong reads
 * that file into a new MidiData, so the bytes and the format must be set before it is called.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;

/**
 * Transportable sequence holder.
 */
public class SequenceHolder implements Serializable {

	private static final long serialVersionUID = 7768097599764447217L;

	private ElementList info;
	
	private FormatInfo format;
	
	/**
	 * Holds the encoded MIDI bytes, not a Sequence object.
	 */
	private byte[] midiBytes;
	
	private Instrument2[] tracks;
	

	/**
	 * Reads object from a stream.
	 * @param in
	 * 			Data Stream
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restores only the default fields and does nothing more.
		in.defaultReadObject();
	}


	public ElementList getInfo() {
		return this.info;
	}


	public void setInfo(ElementList info) {
		this.info = info;
	}


	public FormatInfo getFormat() {
		return this.format;
	}


	public void setFormat(FormatInfo format) {
		this.format = format;
	}

	public void setTracks(Instrument2[] tracks) {
		this.tracks = tracks;
	}


	public Instrument2[] getTracks() {
		return this.tracks;
	}

	/** The track roles as saved. */
	public Instrument2[] getTracksOrWrite() {
		return this.tracks;
	}

	/** Keeps the chords of the context's song. */
	public void setOptions(AppContext settings) {
		// Only the chord list is replaced; format and tracks keep their values.
		this.info = settings.getChords();
	}

	/** The saved song, read from its MIDI bytes through a temporary file. */
	public MidiData getSong(AppContext context) throws IOException, InvalidMidiDataException {
		return new MidiData(writeTempFile().getPath(), context);
	}

	public void encodeSequence(MidiData data) {
		try {
			// On either failure an error dialog appears over the main window and the previous
			// bytes are kept.
			this.midiBytes = data.toMidiBytes(true);
		} catch (InvalidMidiDataException e) {
			ErrorDialog.showError(e, MainWindow.getInstance());
		} catch (IOException e) {
			ErrorDialog.showError(e, MainWindow.getInstance());
		}
	}

	/**
	 * @see javax.sound.midi.MidiSystem#write(javax.sound.midi.Sequence, int, File)
	 */
	public File writeTempFile () {
		try {
			int ft;
			try {
				// If reading the file type throws, the error is logged and type 1 is used instead.
				ft = this.format.getFileType();
			} catch (Exception ex) {
				ErrorLog.error(ex);
				ft = 1;
			}
			File f = null;
			try {
				// The temp-file prefix is the format's name plus a decoded suffix, and a decoded
				// string is the file extension.
				File created = File.createTempFile(String.valueOf(this.format.getName()) + strings[0], strings[1]);
				MidiSystem.write(MidiData.readSequence(this.midiBytes), ft, created);
				f = created;
			} catch (InvalidMidiDataException e) {
				// Invalid MIDI data is logged and null is returned, the same as for an
				// IOException.
				ErrorLog.error(e);
			}
			return f;
		} catch (IOException e) {
			ErrorLog.error(e);
		}
		return null;
	}

	/**
	 * XORs each character with one of five keys, chosen by index mod 5, and interns the result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 88;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = new String[]{
			decode(""),
			decode("")
	};
}
