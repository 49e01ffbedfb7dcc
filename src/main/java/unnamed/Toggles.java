package unnamed;

/** Steers a few branches only; keeps its default. */
class Toggles {
	private static boolean active;

	static boolean isActive() {
		return active;
	}
}
