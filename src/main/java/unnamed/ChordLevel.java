package unnamed;

/**
 * The harmonic function of a chord: tonic, subdominant, dominant.
 */
public enum ChordLevel
{
	TONIKA, SUBDOMINANTE, DOMINANTE
}
