package unnamed;

public interface ValueListener3 {
	void accept(ChordEditEvent sValue);
}
