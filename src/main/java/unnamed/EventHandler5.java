package unnamed;

public interface EventHandler5 {
	
	void handle(IndexedPair msg);
	
}
