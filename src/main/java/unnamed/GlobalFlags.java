package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class GlobalFlags {
	static boolean quiet;
}
