/*
 * Callback that receives one DefaultKeyedEntry per handle call.
 */
package unnamed;

public interface DefaultKeyedEntryListener {
   void handle(DefaultKeyedEntry entry);
}
