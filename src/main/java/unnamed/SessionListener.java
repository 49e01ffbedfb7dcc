/*
 * Callback interface whose single method is handed a StatusText value.
 */
package unnamed;

public interface SessionListener {

  public void onValue(StatusText n);

}
