package unnamed;

/** Opaque flags: steer branches only; keep their defaults. */
class Globals {
	static int mode;
	static int state;
}
