package unnamed;

/** Steers a few branches only; keeps its default. */
class FlowFlags {
	static boolean toggled;
}
