/*
 * An AppEvent holding a cell position, the size of a grid read from a ChordVoicing, and a depth.
 * The grid size is copied once in the constructor, so later changes to the voicing do not reach
 * this object. toString joins the position and size numbers with text from a four-slot table that
 * the static initializer builds.
 */
package unnamed;

public class Region extends AppEvent
{
  int row;
  int column;
  int rows;
  int columns;
  int depth;
  private static final String[] strings;

  /**
   * Builds the four-slot table in staged passes. Each pass XORs every character of the current
   * text once, interns the result and stores it in the slot the stage selects.
   */
  static
  {
    String[] decoded = new String[4];
    String[] target = decoded;
    int index = 0;
    String encoded = "";
    int next = -1;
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
      while (true) {
        if (mode == 0) {
          char[] work = buffer;
          int at = pos;
          while (true) {
            char ch = work[at];
            int key;
            // The key repeats every five characters, chosen by position modulo 5.
            switch (pos % 5) {
            case 0:
              key = 126;
              break;
            case 1:
              key = 124;
              break;
            case 2:
              key = 59;
              break;
            case 3:
              key = 52;
              break;
            default:
              key = 125;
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
          // Stage -1 fills slot 0 and stages 0, 1 and 2 fill slots 1 to 3. Only stage 2 assigns
          // strings and ends the loop.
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

  public Region(ChordVoicing paramChordVoicing, int paramInt1, int paramInt2, int paramInt3)
  {
    // The superclass receives the voicing, the constant 1 and null.
    super(paramChordVoicing, 1, null);
    this.row = paramInt1;
    this.column = paramInt2;
    // rows comes from getChordNrInLevel2 and columns from computeTensionCount, both read only
    // here.
    this.rows = paramChordVoicing.getChordNrInLevel2();
    this.columns = paramChordVoicing.computeTensionCount();
    this.depth = paramInt3;
  }

  public int getDepth()
  {
    return this.depth;
  }

  public int getRow() {
    return this.row;
  }

  public int getRows() {
    return this.rows;
  }

  public int getColumn() {
    return this.column;
  }

  public int getColumns() {
    return this.columns;
  }

  public String toString()
  {
    // The output order is strings[1], row, strings[0], column, strings[3], rows, strings[2],
    // columns, which differs from the slot order.
    return new StringBuilder(strings[1]).append(this.row).append(strings[0]).append(this.column).append(strings[3]).append(this.rows).append(strings[2]).append(this.columns).toString();
  }
}
