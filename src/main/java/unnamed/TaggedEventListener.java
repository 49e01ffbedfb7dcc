package unnamed;

/**
 * Receives tagged events.
 */
public interface TaggedEventListener {	
	
    void handle(TaggedEvent event);
}
