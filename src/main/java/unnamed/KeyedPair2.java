package unnamed;

public class KeyedPair2 extends AppEvent {

  public KeyedPair2(Object key, int index, Object object) {
    super(key, index, object);
  }

}
