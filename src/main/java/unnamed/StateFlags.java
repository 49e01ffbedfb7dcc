package unnamed;

/** Steers a few branches only; keeps its default. */
class StateFlags {
	static boolean toggled;
}
