package unnamed;

/** Opaque flags: steer obfuscated branches only; keep their defaults. */
class Globals {
	static int mode;
	static int state;
}
