/*
 * Renders a name cell of the TablePanel as a new plain label: the name with one leading space as
 * text, and the full name as tooltip.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class EntryNameRenderer extends
    DefaultTableCellRenderer
{
	final TablePanel owner;

	EntryNameRenderer(TablePanel source)
	{
		this.owner = source;
	}	
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
								Object value,
								boolean isSelected,
								boolean hasFocus, int row,
								int column)
		{
		JLabel headerRenderer = new JLabel();
									
		// A null or non-String value leaves the label empty, with no tooltip.
		if (value instanceof String)
			{		
			headerRenderer.setToolTipText((String) value);
			headerRenderer.setText(" " + (String) value);
			}
			
		return headerRenderer;
		}
}
