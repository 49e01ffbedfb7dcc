/*
 * Renders each cell of an InstrumentPanel table as a new JLabel. A String value becomes the
 * tooltip and, after one leading space, the text; any other value gives an empty label.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class InstrumentCellRenderer extends DefaultTableCellRenderer {
    final InstrumentPanel owner;

    InstrumentCellRenderer(final InstrumentPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // A fresh label is built on every call and isSelected and hasFocus are not read, so the
        // cell carries no selection or focus colours.
        final JLabel label = new JLabel();
        try {
			
            if (value instanceof String) {
                label.setToolTipText((String)value);
                label.setText(String.format(" %s", (String)value));
            }
        	
		} catch (RuntimeException exception) {
			throw exception;
		}
        return label;
    }
}
