/*
 * Renders settings table cells as JLabels: a String shows as its own text and tooltip, and an
 * Integer shows as its decimal text with a localized tooltip.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class SettingsTableCellRenderer extends DefaultTableCellRenderer {

	final SettingsTablePanel model;
	
	
	/**
	 * Key handed to LocalizedStrings.lookup for the tooltip of Integer cells; it is fixed once,
	 * when the class loads.
	 */
	private static final String integerTooltip;
	
	static {
		String integerTooltip_ = decode("");
		
		integerTooltip = integerTooltip_;
	}

	// strings are stored XOR-encoded and decoded when the class is loaded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 15;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 65;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	SettingsTableCellRenderer(SettingsTablePanel model) {
		super();
		this.model = model;
	}

	
	@Override
    public Component getTableCellRendererComponent(JTable table,
    		Object value, boolean selected, boolean focused, int row, int column)
    {

		// A new label is built on every call and the selected and focused flags are never read, so
		// cells look the same in every state, and any value that is neither String nor Integer
		// gives an empty label.
		JLabel l = new JLabel();
		
				try {

			if(value instanceof String) {
				l.setToolTipText((String)value);
				l.setText((String)value);
			}
			if(value instanceof Integer) {
				l.setToolTipText(LocalizedStrings.lookup(integerTooltip));
				l.setText(((Integer)value).toString());
			}
		} catch(RuntimeException e) {throw e;}
	
		return l;
    }
	
}
