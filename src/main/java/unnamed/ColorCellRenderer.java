/*
 * Renders a table cell as a solid swatch of the Color value it receives, framed by a 2-pixel black
 * border.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ColorCellRenderer extends DefaultTableCellRenderer {
	final DataTablePanel owner;
	ColorCellRenderer(DataTablePanel owner) {
		this.owner = owner;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
           Object value,
           boolean isSelected, boolean hasFocus, int row, int column) {
		
		// A fresh label is made on each call and must be opaque, or its background would not be
		// painted; a value that is not a Color leaves the default background.
		JLabel c = new JLabel();
		c.setOpaque(true);
		c.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
   
		if (value instanceof Color) {
			c.setBackground(((Color)value));
		}
		return c;
	}
   }
