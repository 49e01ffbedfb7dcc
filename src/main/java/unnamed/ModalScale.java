package unnamed;

import java.io.Serializable;

/**
 * A modal scale given by its tonic and mode.
 *
 */
public final class ModalScale implements Scale, Serializable {

	/**
	 * SVUID
	 */
	private static final long serialVersionUID = -7170125401151487545L;

	private Instrument mode;

	private Key tonic;

	private ChordSpec chord;
	
	/**
	 * The primary constructor.
	 * 
	 * @param tonic The tonic for this scale.
	 * @param mode The mode desired.
	 */
	public ModalScale(Key tonic, Instrument mode) {
		this.mode = mode;
		this.tonic = tonic;
		if (mode == Instrument.DORIAN) {
			// major, rooted 10 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 10) % 12, Instrument.MAJOR.ordinal());
		}
		else if (mode == Instrument.PHRYGIAN) {
			// major, rooted 8 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 8) % 12, Instrument.MAJOR.ordinal());
		}
		else if (mode == Instrument.LYDIAN) {
			// major, rooted 7 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 7) % 12, Instrument.MAJOR.ordinal());
		}
		else if (mode == Instrument.MIXOLYDIAN) {
			// major, rooted 5 half steps above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 5) % 12, Instrument.MAJOR.ordinal());
		}
		else if (mode == Instrument.LOKRIAN) {
			// major, rooted 1 half step above the tonic
			chord = ArrayUtils.lookup((tonic.ordinal() + 1) % 12, Instrument.MAJOR.ordinal());
		}
	}

	/**
	 * The Scale mode.
	 * 
	 * @return See {@link Instrument mode enum}.
	 */
	public Instrument getMode() {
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

	/**
	 * The pitch classes of this scale, ascending from 0.
	 * 
	 * @return the tonic plus each step of the mode, modulo 12, sorted.
	 */
	public int[] toArray() {
		int[] steps = mode.getSteps();
		int[] pitches = new int[steps.length];
		for (int i = 0; i < steps.length; i++)
			pitches[i] = (tonic.ordinal() + steps[i]) % 12;
		java.util.Arrays.sort(pitches);
		return pitches;
	}

}
