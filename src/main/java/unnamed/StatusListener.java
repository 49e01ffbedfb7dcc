package unnamed;

/**
 * Status Listener Interface
 */
public interface StatusListener {
	void onStatus(Bucket status);
}
