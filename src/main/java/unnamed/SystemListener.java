package unnamed;

/** Listener of the tempo channel. */
public interface SystemListener {
	void onRegion(Region region);
}
