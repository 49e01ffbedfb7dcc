/*
 * Value key for a sounding note, compared and hashed over all four ints.
 */
package unnamed;

/**
 * Identifies a sounding note by track, output group, channel and note number.
 */
class NoteKey {
	private final int track;
	private final int group;
	private final int channel;
	private final int note;

	NoteKey(int track, int group, int channel, int note) {
		this.track = track;
		this.group = group;
		this.channel = channel;
		this.note = note;
	}

	public int getTrack() {
		return track;
	}

	public int getGroup() {
		return group;
	}

	public int getChannel() {
		return channel;
	}

	public int getNote() {
		return note;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof NoteKey))
			return false;
		NoteKey key = (NoteKey) other;
		return track == key.track && group == key.group && channel == key.channel && note == key.note;
	}

	@Override
	public int hashCode() {
		// Base-31 polynomial over the fields in the order equals uses, so equal keys hash equally;
		// for example, track 1 with the rest 0 gives 29791.
		return ((track * 31 + group) * 31 + channel) * 31 + note;
	}
}
