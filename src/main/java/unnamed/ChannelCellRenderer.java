/*
 * Renders a table cell as a fresh label whose text comes from String or Integer values; any other
 * value leaves it blank. Columns 1 and 3 also get localized tooltips looked up from the unmasked
 * keys.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ChannelCellRenderer extends DefaultTableCellRenderer {

  final ConfigTablePanel owner;
  private static final String[] strings = { decode(""), decode("") };

  // Reverses the XOR masking applied to the embedded strings.
  private static String decode(String masked) {
    // Each character is XORed with a mask picked by its index modulo 5, so the five masks repeat
    // along the string; the result is interned.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 41; break;
        case 1: mask = 20; break;
        case 2: mask = 89; break;
        case 3: mask = 15; break;
        default: mask = 55; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  ChannelCellRenderer(ConfigTablePanel peer) {
    owner = peer;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
    // A new label is made on every call, so selection and focus state never change how the cell
    // looks.
    JLabel renderer = new JLabel();
    if (value instanceof String) {
      renderer.setText((String)value);
    }
    else if (value instanceof Integer) {
      Integer valueInteger = (Integer)value;
      renderer.setText(valueInteger.toString());
    }
    // Only columns 1 and 3 get a tooltip, and they use the keys in the reverse of their array
    // order.
    switch (vColIndex) {
      case 1: renderer.setToolTipText(LocalizedStrings.lookup(strings[1])); break;
      case 3: renderer.setToolTipText(LocalizedStrings.lookup(strings[0]));
    }
    return renderer;
  } 

}
