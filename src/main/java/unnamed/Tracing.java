package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class Tracing {
	static boolean enabled;
}
