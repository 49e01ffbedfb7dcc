package unnamed;

public interface ValueListener5 {

  public void onValue(StatusText n);

}
