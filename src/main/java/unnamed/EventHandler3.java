package unnamed;

/**
 * Receives tagged events.
 */
public interface EventHandler3 {	
	
    void handle(TaggedEvent event);
}
