package unnamed;

public interface RecordListener {
	void onRecord(Triple record);
}
