package unnamed;

/** Steers a few branches only; keeps its default. */
class Flags {
	static boolean active;
}
