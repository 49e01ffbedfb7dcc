/*
 * Turns a point in time into a sortable mark. The constructor splits the time into major and minor
 * parts through the shared Score, ranks the mark with a level, builds a 1-based label and computes
 * a slot from the current view ratio. Measures sort by raw time alone. Visibility can be toggled,
 * and the slot reflects the ratio at the most recent assignSlot call.
 */
package unnamed;

class Measure implements Comparable<Measure> {
  private final int major;
  /**
   * Second part from splitTime; zero means the mark falls on a major boundary.
   */
  private final double minor;
  private final double value;
  private String label;
  private int slot;

  boolean visible = true;
  /**
   * Set only in the constructor, true exactly when minor is zero; nothing in this class clears it.
   */
  boolean dirty = false;
  /**
   * Ranges from 0 to 11, where higher values mark coarser boundaries.
   */
  short level;

  public Measure(double time) {
    this.value = time;

    // splitTime runs twice for the same time, so both parts rely on the two calls agreeing.
    this.major = (int) Score.getInstance().splitTime(time)[0];
    this.minor = Score.getInstance().splitTime(time)[1];

    // Must come after major and minor are assigned, since computeLevel reads both.
    computeLevel();

    // 1-based label: the major part, followed by the minor part when there is one
    label = String.valueOf(major + 1);

    if (minor != 0) {
      // The two parts are joined with no separator, and minor is truncated. For example, major 3
      // and minor 2 give "4"+"3" = "43", and minor 2.7 gives the same "43".
      label += "" + ((int) minor + 1);
    } else {
      dirty = true;
    }

    assignSlot();
  }

  /**
   * Level 8 to 11 ranks major boundaries by how many of 4, 8 and 16 divide major; major 0 counts
   * as divisible and gets 11.
   */
  private void computeLevel() {
    if (minor == 0) {
      if (major % 16 == 0) {
        level = 11;
      } else if (major % 8 == 0) {
        level = 10;
      } else if (major % 4 == 0) {
        level = 9;
      } else {
        level = 8;
      }

    } else {
      // Divisors run from coarsest to finest and the first match wins. For minor 2.5, the
      // remainders by 4, 2 and 1 are nonzero, and 2.5 % 0.5 is 0, giving level 4. For minor 0.3,
      // no divisor matches, giving 0.
      if (minor % 4 == 0) {
        level = 7;
      } else if (minor % 2 == 0) {
        level = 6;
      } else if (minor % 1 == 0) {
        level = 5;
      } else if (minor % 0.5 == 0) {
        level = 4;
      } else if (minor % 0.25 == 0) {
        level = 3;
      } else if (minor % 0.125 == 0) {
        level = 2;
      } else if (minor % 0.0625 == 0) {
        level = 1;
      } else
        level = 0;
    }
  }

  public short getLevel() {
    return level;
  }

  public final int getSlot() {
    return slot;
  }

  public String getLabel() {
    return label;
  }

  public double getValue() {
    return value;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean status) {
    visible = status;
  }

  public boolean isDirty() {
    return dirty;
  }

  private static final String[] strings;
  // Decodes the string table used by toString.
  static {
    String[] table = new String[7];
    String[] tableRef = table;
    int index = 0;
    String text = "";
    int state = -1;
    decodeLoop:
    while (true) {
      int prevState = state;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int pos = 0;
      int len = length;
      char[] chars1 = chars;
      boolean mode = len == 1;
      while (true) {
        if (mode) {
          char[] chars2 = chars1;
          int idx = pos;
          while (true) {
            char ch = chars2[idx];
            int key;
            switch (pos % 5) {
              case 0:
                key = 60;
                break;
              case 1:
                key = 79;
                break;
              case 2:
                key = 47;
                break;
              case 3:
                key = 52;
                break;
              default:
                key = 9;
            }
            chars2[idx] = (char) (ch ^ key);
            pos++;
            len = len;
            if (len != 0) break;
            chars2 = chars1;
            idx = len;
          }
          mode = false;
          continue;
        }
        len = len;
        if (len <= pos) {
          String decoded = new String(chars1).intern();
          int idx = len;
          switch (prevState) {
            case 0:
              tableRef[index] = decoded;

              tableRef = table;
              index = 2;
              text = "";
              state = 1;
              continue decodeLoop;
            case 1:
              tableRef[index] = decoded;

              tableRef = table;
              index = 3;
              text = "";
              state = 2;
              continue decodeLoop;
            case 2:
              tableRef[index] = decoded;

              tableRef = table;
              index = 4;
              text = "";
              state = 3;
              continue decodeLoop;
            case 3:
              tableRef[index] = decoded;

              tableRef = table;
              index = 5;
              text = "";
              state = 4;
              continue decodeLoop;
            case 4:
              tableRef[index] = decoded;

              tableRef = table;
              index = 6;
              text = "";
              state = 5;
              continue decodeLoop;
            case 5:
              tableRef[index] = decoded;
              break decodeLoop;
            default:
              tableRef[index] = decoded;

              tableRef = table;
              index = 1;
              text = "";
              state = 0;
              continue decodeLoop;
          }
        }
        mode = true;
      }
    }
    strings = table;
  }

  /*
   * Position of this measure, scaled by the current view ratio
   */
  public final void assignSlot() {
    // The cast truncates toward zero. For example, value 2.5 with ratio 10 gives slot 25.
    slot = (int) (value * UiLayout.getViewRatio());
  }

  @Override
  public int compareTo(Measure other) {
    if (value < other.value)
      return -1;
    if (value > other.value)
      return 1;

    return 0;
  }

  @Override
  public String toString() {
    return new StringBuilder(strings[6]).append(major).append(strings[1]).append(minor).append(strings[4]).append(value).append(strings[0]).append(label).
            append(strings[3]).append(slot).append(strings[5]).append(visible).append(strings[2]).append(dirty).append('}').toString();
  }
}
