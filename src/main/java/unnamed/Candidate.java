package unnamed;

import java.util.Comparator;
import java.util.Vector;

/**
 * A note of a song: pitch, velocity, MIDI channel and track, with its span in beats (amount) and
 * milliseconds (time). The notes that start together with it are its children; each of them
 * points back at it as its attack.
 */
public class Candidate extends TimeSpan implements Node
{
	private static final long serialVersionUID = 1L;
	/** Orders notes by start time, then by pitch. */
	public static final Comparator<Candidate> COMPARATOR = new Comparator<Candidate>() {
		@Override
		public int compare(Candidate a, Candidate b)
		{
			if (a.getStartTime() != b.getStartTime())
				return a.getStartTime() < b.getStartTime() ? -1 : 1;
			if (a.getStartValue() != b.getStartValue())
				return a.getStartValue() < b.getStartValue() ? -1 : 1;
			return a.pitch - b.pitch;
		}
	};
	private int pitch;
	private int velocity;
	private int channel;
	private int track;
	private boolean enabled = true;
	/** Loudness from 0 to 1 (velocity / 127). */
	public double level;
	/** The first note of the group of notes that start together with this one. */
	public Candidate attack;
	private final Vector<Candidate> children = new Vector<Candidate>();
	private ChordVoicing parent;

	public Candidate(int pitch, int velocity, double start, double end)
	{
		this.pitch = pitch;
		this.velocity = velocity;
		this.level = velocity / 127.0;
		this.attack = this;
		setStartValue(start);
		setEndValue(end);
	}

	/** A copy of this note that belongs to the given track. */
	public Candidate copyFor(Part part)
	{
		Candidate copy = new Candidate(pitch, velocity, getStartValue(), getEndValue());
		copy.copyStartFrom(this);
		copy.copyEndFrom(this);
		copy.channel = part.getChannel();
		copy.track = part.getTrack();
		copy.parent = parent;
		return copy;
	}

	/** Makes the given note start together with this one. */
	public void addChild(Candidate note)
	{
		children.add(note);
		note.attack = this;
	}

	/** This note and the notes that start together with it. */
	public Vector<Candidate> getNotes()
	{
		Vector<Candidate> notes = new Vector<Candidate>(children);
		notes.add(0, this);
		return notes;
	}

	public int getPitch() { return pitch; }
	public int getNote() { return pitch; }
	public int getVelocity() { return velocity; }
	public int getChannel() { return channel; }
	public void setChannel(int channel) { this.channel = channel; }
	public int getTrack() { return track; }
	public void setTrack(int track) { this.track = track; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public ChordVoicing getParent() { return parent; }
	public void setParent(ChordVoicing parent) { this.parent = parent; }

	/** Sort keys: start time, then pitch. */
	public long primaryKey() { return getStartTime(); }
	public int secondaryKey() { return pitch; }
	public int getRank() { return track; }
	public double getSubRank() { return getStartValue(); }
	public int getPriority() { return channel; }
	public double f() { return level; }

	// Node
	public void setPitch(int pitch) { this.pitch = pitch; }
	public Node[] getChildren() { return children.toArray(new Node[children.size()]); }
	public boolean isLeaf() { return children.isEmpty(); }
	/** How many notes start together with this one, itself included. */
	public int getGroupSize() { return children.size() + 1; }
}
