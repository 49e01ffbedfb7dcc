package unnamed;

/** Steers a few branches only; keeps its default. */
class RunState {
	static boolean alternate;
}
