/*
 * Renders boolean table cells as a new centered, non-focusable JCheckBox on each call, using the
 * global ControlFlags.state to decide what is shown. Row 0 has a light-gray header look: columns 3
 * and 4 show a checkbox with their tooltip only while the state is 0, and every other row-0 case
 * becomes an opaque gray blank label. Other rows are white checkboxes, and with a non-zero state
 * column 3 swaps to the second tooltip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class CheckBoxCellRenderer extends DefaultTableCellRenderer
{
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The state is read once, so every branch in one call sees the same value.
		int flowState = ControlFlags.state;
		JCheckBox checkbox = new JCheckBox();
		// The value must be a non-null Boolean; anything else throws on the cast or the unboxing.
		checkbox.setSelected(((Boolean)value).booleanValue());
		checkbox.setComponentOrientation(this.getComponentOrientation());
		checkbox.setHorizontalAlignment(SwingConstants.CENTER);
		checkbox.setFocusCycleRoot(false);
		checkbox.setFocusable(false);
		// Focus is cleared on the whole table each time any cell renders.
		table.setFocusable(false);

		if (row == 0)
		{
			checkbox.setBackground(Color.lightGray);

			if (column == 4)
			{
				checkbox.setToolTipText(LocalizedStrings.lookup(TIP[1]));
				if (flowState == 0)
					return checkbox;
			}
			else if (column == 3)
			{
				checkbox.setToolTipText(LocalizedStrings.lookup(TIP[0]));
				if (flowState == 0)
					return checkbox;
			}

			// Row 0 reaches this point for columns other than 3 and 4, and for columns 3 and 4
			// when the state is non-zero.
			JLabel stub = new JLabel();
			stub.setOpaque(true);
			stub.setBackground(Color.lightGray);
			return stub;
		}

		checkbox.setBackground(Color.white);

		if (column == 3)
		{
			checkbox.setToolTipText(LocalizedStrings.lookup(TIP[0]));
			if (flowState == 0)
				return checkbox;
			checkbox.setToolTipText(LocalizedStrings.lookup(TIP[1]));
		}
		else if (column == 4)
			checkbox.setToolTipText(LocalizedStrings.lookup(TIP[1]));

		return checkbox;
	}

	final TrackTablePanel owner;

	CheckBoxCellRenderer(TrackTablePanel owner)
	{
		super();
		this.owner = owner;
	}
	
	private static final String[] TIP = new String[2];
	static
	{
		TIP[0] = decode("");
		TIP[1] = decode("");
	}

	// XOR-decodes an embedded string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			// The key repeats every five characters, chosen by index modulo 5.
			switch (i % 5)
			{
			case 0:
				key = 46;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 73;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 98;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
