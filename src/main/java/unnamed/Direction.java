package unnamed;

/** The buttons a tip page of the tour shows: Next only, Back and Next, or none. */
public enum Direction {
	next, next_back, tips, none
}
