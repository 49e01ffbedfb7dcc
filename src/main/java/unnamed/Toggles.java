package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class Toggles {
	private static boolean active;

	static boolean isActive() {
		return active;
	}
}
