package unnamed;

public interface EventHandler {
   void handle(TaggedEntry entry);
}
