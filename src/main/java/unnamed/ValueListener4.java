package unnamed;

public interface ValueListener4 {
	public void onChange(KeyedPair2 event);
}
