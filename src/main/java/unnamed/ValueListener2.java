package unnamed;

public interface ValueListener2 {

  public abstract void handleValue(FlaggedBaseDialog dialog);

}
