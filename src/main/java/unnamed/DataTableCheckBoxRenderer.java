/*
 * Draws each boolean table cell as a centered JCheckBox on white. The box is enabled only where
 * the owner panel's table model allows editing that cell, and column 2 also gets a localized
 * tooltip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>
 * This class represents a table cell renderer for a checked column.
 * </p>
 */
@SuppressWarnings("serial")
class DataTableCheckBoxRenderer extends DefaultTableCellRenderer {

    final DataTablePanel owner;

    /**
     * <p>
     * Construct Checkbox cell renderer for the column.
     * </p>
     */
    DataTableCheckBoxRenderer(DataTablePanel owner) {
        this.owner = owner;
    }

    /**
     * <p>
     * {@inheritDoc}
     * </p>
     *
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                Object value,
                                           boolean isSelected,
                                           boolean hasFocus,
                                               int row, int col) {

      // A new checkbox on each call, so settings made for one cell never carry over to the next.
      JCheckBox checkBox = new JCheckBox();

      // The cell value must be a non-null Boolean, or the cast or its unboxing fails.
      checkBox.setSelected((Boolean) value);
      checkBox.setComponentOrientation(getComponentOrientation());
      checkBox.setBackground(Color.WHITE);
      checkBox.setHorizontalAlignment(SwingConstants.CENTER);

      // Follows SettingsTableModel.canEdit for the same row and column, so a greyed box marks a
      // cell the user cannot change.
      checkBox.setEnabled(SettingsTableModel.canEdit(DataTablePanel.getTableModel(owner), row, col));

      switch (col) {
          case 2: checkBox.setToolTipText(LocalizedStrings.lookup(tooltip)); break;
      }

      return checkBox;
  }

    /* Encoded string values. */
    private static final String tooltip = decode("");

    /* Reverses the XOR encoding of the string constants. */
    private static String decode(String s) {
        // Each character is XORed with a key that cycles through five values by position; empty
        // input gives an empty string, and the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 10; break;
                case 1: key = 50; break;
                case 2: key = 56; break;
                case 3: key = 73; break;
                default: key = 109; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
