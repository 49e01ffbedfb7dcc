package unnamed;

/** Steer a few branches only; keep their defaults. */
class Globals {
	static int mode;
	static int state;
}
