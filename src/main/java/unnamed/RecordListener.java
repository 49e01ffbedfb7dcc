package unnamed;

public interface RecordListener {
	/**
	 * Receives one ReloadedEvent per call; implementations decide how to handle it.
	 */
	void onRecord(ReloadedEvent record);
}
