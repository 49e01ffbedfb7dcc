package unnamed;

/** The part of the ScrollBar a point falls on. */
public enum HitArea {
	Thumb, ThumbTop, ThumbBottom, Track
}
