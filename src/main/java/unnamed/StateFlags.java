package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class StateFlags {
	static boolean toggled;
}
