/*
 * Callback interface; implementers receive each IndexedPair passed to handle.
 */
package unnamed;

public interface IndexedPairListener {
	
	void handle(IndexedPair msg);
	
}
