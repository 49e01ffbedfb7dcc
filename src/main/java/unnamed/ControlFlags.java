package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class ControlFlags {
	static int state;
}
