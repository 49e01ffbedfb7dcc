package unnamed;

public interface EventHandler2 {
   void handle(DefaultKeyedEntry entry);
}
