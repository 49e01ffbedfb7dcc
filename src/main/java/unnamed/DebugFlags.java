package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class DebugFlags {
	static boolean active;
}
