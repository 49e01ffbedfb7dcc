package unnamed;

/**
 * <p>
 * This interface represents a handler of command events.
 * </p>
 */
public interface MessageHandler {

    /** Handle a command event. */
    public void handle(CommandEvent event);
}
