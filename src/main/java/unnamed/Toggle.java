package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class Toggle {
	static boolean state;
}
