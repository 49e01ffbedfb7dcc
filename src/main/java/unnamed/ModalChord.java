package unnamed;

import java.io.Serializable;

/**
 * A modal scale given by its tonic and mode.
 *
 */
public final class ModalChord implements Scale, Serializable {

	/**
	 * SVUID
	 */
	private static final long serialVersionUID = -7170125401151487545L;

	private Mode mode;

	private Key tonic;

	private ChordSpec chord;
	
	/**
	 * The primary constructor.
	 * 
	 * @param tonic The tonic for this scale.
	 * @param mode The mode desired.
	 */
	public ModalChord(Key tonic, Mode mode) {
		this.mode = mode;
		this.tonic = tonic;
		if (mode == Mode.DORIAN) {
			// major, rooted 10 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 10) % 12, Tonality.MAJOR.ordinal());
		}
		else if (mode == Mode.PHRYGIAN) {
			// major, rooted 8 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 8) % 12, Tonality.MAJOR.ordinal());
		}
		else if (mode == Mode.LYDIAN) {
			// major, rooted 7 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 7) % 12, Tonality.MAJOR.ordinal());
		}
		else if (mode == Mode.MIXOLYDIAN) {
			// major, rooted 5 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 5) % 12, Tonality.MAJOR.ordinal());
		}
		else if (mode == Mode.LOKRIAN) {
			// major, rooted 1 half step above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 1) % 12, Tonality.MAJOR.ordinal());
		}
	}

	/**
	 * The Scale mode.
	 * 
	 * @return See {@link Mode mode enum}.
	 */
	public Mode getMode() {
		return mode;
	}

	/**
	 * The tonic.
	 * 
	 * @return See {@link Key key enum}.
	 */
	public Key getTonic() {
		return tonic;
	}


}
