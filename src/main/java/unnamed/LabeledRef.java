/*
 * Pairs a display label with a WeightedItemSet and passes through its items, indices and weight.
 * getEntries returns the set's items field itself, so callers share that list.
 */
package unnamed;

import java.util.List;

class LabeledRef {

  public LabeledRef(String label, WeightedItemSet info) {
    this.label = label;
    this.info = info;
  }

  /**
   * @return the area(s) corresponding to this entry
   */
  public List<Fragment> getEntries() {
    return info.items;
  }

  /**
   * @return the areas where this is located
   */
  public int[] getIndices() {
    return info.getIndices();
  }

  public String toString() {
    // Joins the label, a constant separator string, the weight and a closing bracket.
    return label + stringTable0 + info.weight + "]";
  }

  private final String label;
  private final WeightedItemSet info;
  private static final String stringTable0;

  static {
    char currentChar;
    String string = "";
    char[] temp = string.toCharArray();
    // Each char is XORed with the key for its index mod 5; for example, index 6 uses 6 % 5 = 1, so
    // key 65.
    for (int u = 0, n = temp.length; u < n; u++) {
      currentChar = temp[u];
      switch (u % 5) {
      case (0):
        currentChar ^= 57;
        break;
      case (1):
        currentChar ^= 65;
        break;
      case (2):
        currentChar ^= 73;
        break;
      case (3):
        currentChar ^= 86;
        break;
      default:
        currentChar ^= 87;
      }
      temp[u] = currentChar;
    }
    stringTable0 = new String(temp).intern();
  }

}
