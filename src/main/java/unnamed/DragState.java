package unnamed;

/** What a drag on the ScrollBar currently does. */
public enum DragState {
	None, Scroll, DragTop, DragBottom
}
