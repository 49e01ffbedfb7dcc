package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class Flags {
	static boolean active;
}
