package unnamed;

/**
 * Direction of a transposition: into the normalised key (C major / A minor) or back into the song's key.
 */
public enum TransposeOption
{
	NORMALIZE, DENORMALIZE
}
