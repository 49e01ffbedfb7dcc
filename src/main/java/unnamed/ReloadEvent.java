/*
 * An application event that passes its key, index and object straight to AppEvent.
 */
package unnamed;

public class ReloadEvent extends AppEvent {

  public ReloadEvent(Object key, int index, Object object) {
    super(key, index, object);
  }

}
