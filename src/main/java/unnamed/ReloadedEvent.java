package unnamed;

public class ReloadedEvent extends AppEvent {

  /**
   * Create a new event with the given arguments.
   */
  public ReloadedEvent(Object source, int type, Object data) {
    super(source, type, data);
  }

}
