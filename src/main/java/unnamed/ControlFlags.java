package unnamed;

/** Steers a few branches only; keeps its default. */
class ControlFlags {
	static int state;
}
