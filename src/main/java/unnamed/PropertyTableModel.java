/*
 * Shows the list from InstrumentPanel's song as a two-column table. Column 0 holds each entry from
 * getValues and is read-only. Column 1 holds its value, converted to a localized label, and is
 * editable. Edits are reported to Tracker, converted back by the same translation and written to
 * the song, and then a cell update fires. Headers and labels come from a static string table
 * resolved through LocalizedStrings.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

class PropertyTableModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;
    

        /**
         * These are sample objects whose runtime class getColumnClass reports, so both columns are
         * typed as String.
         */
        public final Object[] columnValues = { strings[4], strings[5] };

        final InstrumentPanel controller;

        PropertyTableModel(InstrumentPanel controller) {
            this.controller = controller;
        }

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // With no controller the table has no rows.
            return controller == null ? 0 : controller.getSong().size();
        }

        public String getColumnName(int col) {
            switch (col) {
            case 0:
                return getFirstColumnName();
            case 1:
                return LocalizedStrings.lookup(strings[0]);
            }
            // Any column other than 0 or 1 gets an empty header.
            return "";
        }

        private String getFirstColumnName() {
            return LocalizedStrings.lookup(strings[6]);
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
            case 0:
                return controller.getSong().getValues().get(rowIndex);
            case 1:
                return translateValue(controller.getSong().getValue(rowIndex)
                        .toString());
            }

            // Column indexes other than 0 and 1 yield Boolean.FALSE.
            return Boolean.FALSE;
        }

        /**
         * This maps in both directions between instruments at indexes 1, 0 and 3 and three
         * localized labels, so one method turns stored values into display text and edited text
         * back into stored values. For example, instruments[1].toString() becomes the label of
         * strings[3], and that label becomes instruments[1].toString() again. Checks run in order,
         * so the first match wins, and an unmatched value passes through unchanged.
         */
        private String translateValue(String value) {
            if (InstrumentPanel.instruments[1].toString().equals(value)) {
                return LocalizedStrings.lookup(strings[3]);
            }
            if (LocalizedStrings.lookup(strings[3]).equals(value)) {
                return InstrumentPanel.instruments[1].toString();
            }
            if (InstrumentPanel.instruments[0].toString().equals(value)) {
                return LocalizedStrings.lookup(strings[2]);
            }
            if (LocalizedStrings.lookup(strings[2]).equals(value)) {
                return InstrumentPanel.instruments[0].toString();
            }
            if (InstrumentPanel.instruments[3].toString().equals(value)) {
                return LocalizedStrings.lookup(strings[1]);
            }
            if (LocalizedStrings.lookup(strings[1]).equals(value)) {
                return InstrumentPanel.instruments[3].toString();
            }
            return value;
        }

        public Class getColumnClass(int columnIndex) {
            return columnValues[columnIndex].getClass();
        }

        /**
         * Only column 1 is editable, which matches setValueAt, the only method that writes it.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex < 1)
                return false;
            return true;
        }

        /**
         * For column 1 the row and the raw edited text are logged before translation and storage.
         * The update event fires for any column, even when nothing changed.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            switch (columnIndex) {
            case 1:
                Tracker.instance.track(strings[10], strings[7], strings[8]
                        + rowIndex + strings[9] + aValue, null);
                controller.getSong().setValue(rowIndex,
                        translateValue((String) aValue));
                break;
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        }

        

        private static final String[] strings;

        // decodes the obfuscated string table
        static {
            String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
            strings = new String[encoded.length];
            // Each entry is XORed character by character with a key that repeats every five
            // positions, then interned.
            for (int n = 0; n < encoded.length; n++) {
                char[] chars = encoded[n].toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 5) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 112;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    default:
                        mask = 50;
                        break;
                    }
                    chars[i] = (char) (chars[i] ^ mask);
                }
                strings[n] = new String(chars).intern();
            }
        }

    /**
     * This static accessor lets other classes in the package reach the private two-way
     * translation.
     */
    static String translateValueOf(PropertyTableModel model, String value) {
        return model.translateValue(value);
    }
}
