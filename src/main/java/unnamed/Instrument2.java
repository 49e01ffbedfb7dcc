package unnamed;

/**
 * The role of a track in a song, in the order of Settings.instrumentOrder (role score vectors are indexed by it).
 */
public enum Instrument2
{
	Bass, Percussion, Melody, Harmony, Arpeggiator, BaseDrum, HiHat, Empty
}
