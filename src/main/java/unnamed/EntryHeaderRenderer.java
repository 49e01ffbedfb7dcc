/*
 * Renders the TablePanel's column headers as centred, opaque labels. With a table, colours, font
 * and orientation come from its header; with no table they come from UIManager. Known titles get
 * an explanatory tooltip, and any other title becomes its own tooltip. Border and UIManager keys,
 * titles and tooltips all come from a table of fourteen strings decoded at class load.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class EntryHeaderRenderer extends DefaultTableCellRenderer
{
	final TablePanel owner;
	/**
	 * Slot 0 holds the border key, slots 3, 5 and 11 hold UIManager colour and font keys, and the
	 * others hold title and tooltip lookup keys in pairs.
	 */
	private static final String strings[];
	static
	{
		String as[] = new String[14];
		as[0] = decode("");
		as[1] = decode("");
		as[2] = decode("");
		as[3] = decode("");
		as[4] = decode("");
		as[5] = decode("");
		as[6] = decode("");
		as[7] = decode("");
		as[8] = decode("");
		as[9] = decode("");
		as[10] = decode("");
		as[11] = decode("");
		as[12] = decode("");
		as[13] = decode("");
		strings = as;
	}
	// Decodes an obfuscated string constant with a rotating XOR key
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		for (int i = 0; i < ac.length; i++)
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 76;
				break;
			case 1:
				key = 68;
				break;
			case 2:
				key = 36;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 75;
				break;
			}
			ac[i] = (char)(ac[i] ^ key);
		}
		return new String(ac).intern();
	}
    public EntryHeaderRenderer(TablePanel TablePanel)
    {
        super();
        owner = TablePanel;
        // 0 is SwingConstants.CENTER, so header text is centred.
        setHorizontalAlignment(0);
        setOpaque(true);
        // The header border comes from UIManager under the key in slot 0.
        setBorder(UIManager.getBorder(strings[0]));
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        // Sets the border again after super.updateUI(), so the header keeps the UIManager border
        // after a look-and-feel change.
        setBorder(UIManager.getBorder(strings[0]));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean flag, boolean flag1, int i, int j)
    {
		// A null table is allowed; the else branch below then styles the label from UIManager
		// defaults.
		JTableHeader jtableheader = table != null ? table.getTableHeader() : null;
        try
        {
        	if (jtableheader != null)
        	{
            	try {
            		setEnabled(true);
            		setComponentOrientation(jtableheader.getComponentOrientation());
            		setForeground(jtableheader.getForeground());
            		setBackground(jtableheader.getBackground());
            		setFont(jtableheader.getFont());
            	} 
            	catch(RuntimeException runtimeexception)
            	{
            		throw runtimeexception;
            	}
        	} else
        	{
        		setEnabled(true);
        		setComponentOrientation(ComponentOrientation.UNKNOWN);
        		String s = strings[3];
        		Color color = UIManager.getColor(s);
        		setForeground(color);
        		String s1 = strings[5];
        		Color color1 = UIManager.getColor(s1);
        		setBackground(color1);
        		String s2 = strings[11];
        		Font font = UIManager.getFont(s2);  
        		setFont(font);
        	}
        	// Shows obj as the label text; the String casts below require every header value to be
        	// a String.
        	setValue(obj);
            // Each check compares the title with a localized lookup and returns at the first
            // match. For example, a title equal to lookup(strings[7]) gets lookup(strings[9]) as
            // its tooltip.
            if (((String)obj).equals(LocalizedStrings.lookup(strings[1])))
            {
            	setToolTipText(LocalizedStrings.lookup(strings[6]));
            	return this;
            }
            if (((String)obj).equals(LocalizedStrings.lookup(strings[7])))
            {
            	setToolTipText(LocalizedStrings.lookup(strings[9]));
            	return this;
            }
            if (((String)obj).equals(LocalizedStrings.lookup(strings[10])))
            {
            	setToolTipText(LocalizedStrings.lookup(strings[2]));
            	return this;
            }
            if (((String)obj).equals(LocalizedStrings.lookup(strings[12])))
            {
            	setToolTipText(LocalizedStrings.lookup(strings[13]));
            	return this;
            }
            if (((String)obj).equals(LocalizedStrings.lookup(strings[8])))
            {
            	setToolTipText(LocalizedStrings.lookup(strings[4]));
            	return this;
            }
            // A title matching none of the five keys uses its own text as the tooltip.
            setToolTipText((String)obj);
        }
        catch(RuntimeException _ex)
        {
        	throw _ex;
        }
        return this;
    }
}
