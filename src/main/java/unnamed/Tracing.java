package unnamed;

/** Steers a few branches only; keeps its default. */
class Tracing {
	static boolean enabled;
}
