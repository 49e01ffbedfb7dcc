/*
 * Passes name, flags and value unchanged to AppEvent, adding no state.
 */
package unnamed;

public class NamedEntry extends AppEvent {
  public NamedEntry(Object name, int flags, Object value) {
    super(name, flags, value);
  }
}
