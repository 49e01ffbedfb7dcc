/*
 * Callback interface: implementers receive a FlaggedBaseDialog through handleValue.
 */
package unnamed;

public interface MarkerListener {

  public abstract void handleValue(FlaggedBaseDialog dialog);

}
