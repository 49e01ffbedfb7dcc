package unnamed;

/** Opaque flag: steers obfuscated branches only; keeps its default. */
class FlowFlags {
	static boolean toggled;
}
