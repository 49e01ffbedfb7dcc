package unnamed;

/**
 * Where the labels of a song's tracks come from.
 */
public enum LabelOption {
	ALL_INVALID, TRACK_NAME, PGM_CHANGE, INSTR_NAME
}
