package unnamed;

/** Steers a few branches only; keeps its default. */
class DebugFlags {
	static boolean active;
}
