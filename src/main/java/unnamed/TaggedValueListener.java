/*
 * Callback interface whose onEvent method is handed a TaggedValue.
 */
package unnamed;

public interface TaggedValueListener {

  public void onEvent(TaggedValue n);
}
