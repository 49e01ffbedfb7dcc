package unnamed;

/**
 * The scale of a key (tonic) and a mode.
 */
public interface Scale
{
	Key getTonic();

	Instrument getMode();

	/** The pitch classes of the scale, ascending from 0. */
	int[] toArray();
}
