package unnamed;

public interface EventHandler4 {

  public void onEvent(TaggedValue n);
}
