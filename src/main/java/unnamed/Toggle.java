package unnamed;

/** Steers a few branches only; keeps its default. */
class Toggle {
	static boolean state;
}
