/*
 * Event that carries the outcome of a load: the source object, a label, the input stream and any
 * exception. An owner list and an item array can be attached after construction. Each construction
 * toggles the static flag while AppEvent.enabled is true.
 */
package unnamed;

import java.io.InputStream;

public class LoadResult extends AppEvent {

  private Object source;
  private String label;
  private InputStream stream;
  private Exception error;
  private ElementList owner;
  private Instrument2[] items;
  public static boolean flag;

  public LoadResult(Object eventObject, Object source,
          String label,
          InputStream is, Exception error) {
    // tag is a static field, so it is initialized before any constructor runs even though it is
    // declared further down.
    super(eventObject, 0, tag);
    this.source = source;
    this.label = label;
    stream = is;
    this.error = error;
    owner = null;
    if (AppEvent.enabled) {
      // Flips on every construction while enabled, so its value tracks whether an odd or even
      // number of events were built.
      flag = !LoadResult.flag;
    }
  }

  public Object getSource() {
    return source;
  }

  public String getLabel() {
    return label;
  }

  public InputStream getStream() {
    return stream;
  }

  public Exception getError() {
    return error;
  }

  public void setOwner(ElementList owner) {
    this.owner = owner;
  }

  public ElementList getOwner() {
    return owner;
  }
  private static final String tag = decode("");

  // strings are stored XOR-masked with a five-value rotating mask
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The index modulo 5 selects the mask: index 0 uses 112, index 2 uses 96, and index 5 starts
      // over at 112.
      switch (i % 5) {
        case 0:
          mask = 112;
          break;
        case 1:
          mask = 71;
          break;
        case 2:
          mask = 96;
          break;
        case 3:
          mask = 14;
          break;
        default:
          mask = 126;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  public void setItems(Instrument2[] items) {
    this.items = items;
  }
}
