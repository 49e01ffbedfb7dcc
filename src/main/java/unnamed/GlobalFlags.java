package unnamed;

/** Steers a few branches only; keeps its default. */
class GlobalFlags {
	static boolean quiet;
}
