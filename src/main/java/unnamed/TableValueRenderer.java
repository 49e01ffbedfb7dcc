/*
 * Table cell renderer that shows String values as text with the same text as tooltip, and Integer
 * values as their decimal text with one shared localized tooltip.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TableValueRenderer extends DefaultTableCellRenderer {
	
	final ConfigTablePanel owner;
	
	TableValueRenderer(ConfigTablePanel owner) {
		this.owner = owner;
	}

	private static final String strings = unscramble("");

	/**
	 * Restores a string constant that is stored XOR-scrambled.
	 */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 43;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 122;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A new label is built on each call and the selection, focus, row and column arguments are
		// unused, so cells get no selection highlight; null and other types give an empty label.
		JLabel label = new JLabel();
		
		if (value instanceof String) {
			label.setToolTipText((String)value);
			label.setText((String)value);
		}
		if (value instanceof Integer) {
			label.setToolTipText(LocalizedStrings.lookup(strings));
			label.setText(((Integer)value).toString());
		}
		
		return label;
	}
	
}
