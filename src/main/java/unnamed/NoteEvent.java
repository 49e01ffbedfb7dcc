/*
 * A timed on/off event for one Key channel. Events sort by position but are equal by channel
 * alone. The static block decodes four literals into label strings in turn, XORing each character
 * with a key picked by its position modulo 5; toString joins them with the state, position and
 * channel.
 */
package unnamed;

public class NoteEvent implements Comparable<NoteEvent>
{
  public boolean active;
  public double position;
  public Key channel;
  private static final String[] strings;

  static
  {
    String[] decoded = new String[4];
    String[] target = decoded;
    int index = 0;
    String encoded = "";
    int next = -1;
    // current tracks which literal is in progress: -1 stores at index 0, then 0, 1 and 2 store at
    // indices 1, 2 and 3, and the fourth publishes the array to strings.
    decode: while (true) {
      int current = next;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int mode;
      if (length == 1) {
        mode = 0;
      } else {
        mode = 1;
      }
      // Mode 0 decodes the character at pos and advances. Mode 1 checks whether pos has reached
      // the end and, if so, stores the interned result.
      while (true) {
        if (mode == 0) {
          char[] work = buffer;
          int at = pos;
          while (true) {
            char ch = work[at];
            int key;
            switch (pos % 5) {
            case 0:
              key = 77;
              break;
            case 1:
              key = 77;
              break;
            case 2:
              key = 6;
              break;
            case 3:
              key = 24;
              break;
            default:
              key = 37;
              break;
            }
            work[at] = (char)(ch ^ key);
            pos++;
            if (limit != 0) {
              break;
            }
            work = buffer;
            at = limit;
          }
          mode = 1;
          continue;
        }
        if (limit <= pos) {
          String value = new String(buffer).intern();
          switch (current) {
          case 0:
            target[index] = value;
            target = decoded;
            index = 2;
            encoded = "";
            next = 1;
            continue decode;
          case 1:
            target[index] = value;
            target = decoded;
            index = 3;
            encoded = "";
            next = 2;
            continue decode;
          case 2:
            target[index] = value;
            strings = decoded;
            break decode;
          default:
            target[index] = value;
            target = decoded;
            index = 1;
            encoded = "";
            next = 0;
            continue decode;
          }
        }
        mode = 0;
      }
    }
  }

  public NoteEvent(double position, boolean active, Key channel)
  {
    this.position = position;
    this.active = active;
    this.channel = channel;
  }

  /**
   * Compares by position only, so events on different channels at the same position rank equal.
   */
  public int compareTo(NoteEvent other) {
    double d = this.position - other.position;
    if (d < 0.0D)
      return -1;
    if (d > 0.0D)
      return 1;
    return 0;
  }

  public boolean equals(Object paramObject) {
    if ((paramObject instanceof NoteEvent)) {
      // Ignores position and active: any two events on equal channels are equal.
      return ((NoteEvent)paramObject).channel.equals(this.channel);
    }
    return false;
  }

  public String toString() {
    // Active events take strings[3] as prefix and inactive ones strings[2]; strings[0] and
    // strings[1] come before the position and the channel.
    String prefix = this.active ? strings[3] : strings[2];
    return new StringBuilder(String.valueOf(prefix)).append(strings[0]).append(this.position).append(strings[1]).append(this.channel).toString();
  }
}
