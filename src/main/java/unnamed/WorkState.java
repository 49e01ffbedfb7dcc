package unnamed;

/** Set while the message queue works; nothing reads it. */
class WorkState {
	static boolean busy;

	static void update(boolean state) {
		busy = state;
	}
}
