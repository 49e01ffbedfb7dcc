/*
 * Presents the owner panel's data source as a three-column Swing table of label, color and enabled
 * flag. Every cell is read straight from the source, not from DefaultTableModel's own row storage.
 * Headers come from localized lookups and the label column is read-only. Edits to the other two
 * columns are written back to the source, and each edit then fires a full table change, refreshes
 * the owner panel and marks the project modified.
 */
package unnamed;

import java.awt.Color;

import javax.swing.table.DefaultTableModel;

class SettingsTableModel extends DefaultTableModel {
   private static final long serialVersionUID = 1L;
   final DataTablePanel owner;
   /**
    * One sample value per column, whose runtime class getColumnClass reports: String, Color and
    * Boolean. Because of the Boolean, JTable renders the last column as a check box.
    */
   public final Object[] defaults;
   private static final String[] strings;

   SettingsTableModel(final DataTablePanel owner) {
      this.defaults = new Object[] { SettingsTableModel.strings[3], Color.BLUE, true };
      this.owner = owner;
   }

   public int getColumnCount() {
      return 3;
   }

   public int getRowCount() {
      // If the superclass constructor asks for the row count, owner is still null at that point,
      // since field assignments run after the super call, so 0 is returned.
      return this.owner == null ? 0 : DataTablePanel.getDataSource(this.owner).size();
   }

   public String getColumnName(final int column) {
      // Column indices outside 0-2 get an empty header.
      try {
         switch (column) {
            case 0: {
               return LocalizedStrings.lookup(SettingsTableModel.strings[0]);
            }
            case 1: {
               return LocalizedStrings.lookup(SettingsTableModel.strings[1]);
            }
            case 2: {
               return LocalizedStrings.lookup(SettingsTableModel.strings[2]);
            }
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      return "";
   }

   /**
    * Unknown columns yield false instead of throwing.
    */
   public Object getValueAt(final int row, final int column) {
      try {
         switch (column) {
            case 0: {
               return DataTablePanel.getDataSource(this.owner).getLabel(row);
            }
            case 1: {
               return DataTablePanel.getDataSource(this.owner).getColor(row);
            }
            case 2: {
               return DataTablePanel.getDataSource(this.owner).isEnabled(row);
            }
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      return false;
   }

   /**
    * Only column 0 is read-only; every other index, even one beyond the three columns, counts as
    * editable.
    */
   private boolean isEditableColumn(final int row, final int column) {
      try {
         switch (column) {
            case 0: {
               return false;
            }
            default: {
               return true;
            }
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
   }

   /**
    * Valid only for columns 0-2; a larger index runs past the end of defaults and throws.
    */
   public Class getColumnClass(final int column) {
      return this.defaults[column].getClass();
   }

   public boolean isCellEditable(final int row, final int column) {
      return this.isEditableColumn(row, column);
   }

   /**
    * Column 1 values must be a Color and column 2 values a Boolean. Writes to any other column are
    * ignored but still fire the change, refresh the owner and mark the project modified.
    */
   public void setValueAt(final Object value, final int row, final int column) {
      try {
         switch (column) {
            case 1: {
               DataTablePanel.getDataSource(this.owner).setColor(row, (Color)value);
               break;
            }
            case 2: {
               DataTablePanel.getDataSource(this.owner).setEnabled(row, (boolean)value);
               break;
            }
            default: {
               break;
            }
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      // Fires a whole-table change after every write, so listeners redraw all rows, not only the
      // edited cell.
      this.fireTableDataChanged();
      DataTablePanel.refreshFrom(this.owner);
      ProjectIO.markModified();
   }

   /**
    * Static route to the private editability rule; it gives the same answer as isCellEditable.
    */
   static boolean canEdit(final SettingsTableModel model, final int row, final int column) {
      return model.isEditableColumn(row, column);
   }

   // Decodes the XOR-masked string table.
   static {
      // Characters are XORed with five keys that repeat by position modulo 5. Entries 0-2 serve as
      // header lookup keys and entry 3 as the first column's sample value.
      final String[] encoded = { "", "", "", "" };
      final String[] decoded = new String[4];
      for (int slot = 0; slot < decoded.length; ++slot) {
         final char[] chars = encoded[slot].toCharArray();
         int pos = 0;
         if (chars.length > 0) do {
            final int key;
            switch (pos % 5) {
               case 0: {
                  key = 62;
                  break;
               }
               case 1: {
                  key = 79;
                  break;
               }
               case 2: {
                  key = 38;
                  break;
               }
               case 3: {
                  key = 101;
                  break;
               }
               default: {
                  key = 72;
                  break;
               }
            }
            chars[pos] = (char)(chars[pos] ^ key);
            ++pos;
         } while (pos < chars.length);
         decoded[slot] = new String(chars).intern();
      }
      strings = decoded;
   }
}
