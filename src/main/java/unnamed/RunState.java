package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class RunState {
	static boolean alternate;
}
