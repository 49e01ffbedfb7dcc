/*
 * Callback for TaggedEntry events, the chord-preview requests of the bank channel.
 */
package unnamed;

public interface TaggedEntryListener {
   void handle(TaggedEntry entry);
}
