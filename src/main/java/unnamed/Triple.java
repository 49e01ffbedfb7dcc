package unnamed;

public class Triple extends AppEvent {

  /**
   * Create a new event with the given arguments.
   */
  public Triple(Object source, int type, Object data) {
    super(source, type, data);
  }

}
