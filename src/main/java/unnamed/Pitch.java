package unnamed;

/**
 * Represents an instantaneous event on a given pitch.
 * 
 * 
 */
public class Pitch implements Cloneable, Comparable<Pitch> {
	private int pitch;
	private double position;
	private int serial;
	
	/**
	 * Creates a <i>Pitch</i> instance
	 * 
	 * @param keyNumber
	 *            the MIDI pitch of the note.
	 * @param position
	 *            start time for event.
	 */
	public Pitch(final int keyNumber, final double position) {
		pitch = keyNumber;
		this.position = position;
		serial = instanceCount ++;
	}
	/**
	 * Copy constructor for class. Note that due to the serial number of this
	 * class, we should really treat this constructor as a private method.
	 * unless we know exactly what we're doing. BEWARE.
	 * 
	 * @param other
	 *            the instance to copy.
	 */
	public Pitch(final Pitch other) {
		this(other.getPitch(), other.getPosition());
		serial = other.getSerial();
		instanceCount--;
	}
	/**
	 * advances the pitch by a fixed time value.
	 * 
	 * @param delta
	 *            how far to advance position.
	 */
	public void advance(final double delta) {
		position += delta;
	}
	public int getPitch() {
		return pitch;
	}
	public void setPitch(final int pitch) {
		this.pitch = pitch;
	}
	public int getPitchClass() {
		return pitch % 12;
	}
	public double getPosition() {
		return position;
	}
	public void setPosition(final double position) {
		this.position = position;
	}
	public int getSerial() {
		return serial;
	}
	protected void setSerial(final int serial) {
		this.serial = serial;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return pitch+separator+Key.values()[pitch%12] +(pitch /12  - 2) + "("
				+ serial + "," + position + ")";
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Pitch clone() {
		return new Pitch(this);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final Pitch arg0) {
		return (this.getPitch())- arg0.getPitch();
	}
	/** Class Counter */
	protected static int instanceCount = 0;
	private static final String separator =
	"".intern();
}
