package unnamed;

/**
 * Answers the chord that sounds in a span of time.
 */
public interface ChordSource
{
	/** The chord sounding between the two times (milliseconds), or null. */
	SongChord getChord(long start, long end);
}
