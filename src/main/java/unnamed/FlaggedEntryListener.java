/*
 * Callback that receives one FlaggedEntry per handle call.
 */
package unnamed;

public interface FlaggedEntryListener {

	public void handle(FlaggedEntry item);
	
}
