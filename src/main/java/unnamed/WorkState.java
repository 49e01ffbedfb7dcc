package unnamed;

/** Opaque flag: steers obfuscated branches only; nothing reads it. */
class WorkState {
	static boolean busy;

	static void update(boolean state) {
		busy = state;
	}
}
