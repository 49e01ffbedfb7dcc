/*
 * Renders a Boolean cell of the TablePanel's table as a centred check box on white. The cell's
 * column picks its tooltip from a table of lookup keys decoded once at class load.
 * EntryTableModel.checkFlag decides whether the box can be clicked.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class EntryCheckBoxRenderer extends DefaultTableCellRenderer {
	
	/**
	 * The panel whose table model decides which boxes are enabled.
	 */
	final TablePanel owner;
	
    EntryCheckBoxRenderer(TablePanel o) {
    	super();
    	owner = o;
    }
    
    /**
     * Five lookup keys for the column tooltips, passed to LocalizedStrings.lookup.
     */
    private static final String[] strings;

    // string table, each character XOR-ed with a five-value rotating key
    static {
    	String[] s = { "", "", "", "", "" };
    	for (int n = 0; n < s.length; n++) {
    		char[] cs = s[n].toCharArray();
    		for (int i = 0; i < cs.length; i++) {
    			int key;
    			switch (i % 5) {
    			case 0:
    				key = 105;
    				break;
    			case 1:
    				key = 107;
    				break;
    			case 2:
    				key = 82;
    				break;
    			case 3:
    				key = 79;
    				break;
    			default:
    				key = 40;
    				break;
    			}
    			cs[i] = (char) (cs[i] ^ key);
    		}
    		s[n] = new String(cs).intern();
    	}
    	strings = s;
    }
   
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
        	// Read once per call; whether it is zero decides if the switch stops after its first
        	// tooltip.
        	int mode = BasePanel.mode;
            // A new check box for each call, so nothing set for one cell carries over to the next.
            JCheckBox c = new JCheckBox();
            // The cast requires the column to hold Booleans; null or another type throws here.
            c.setSelected(((Boolean)value).booleanValue());
            c.setComponentOrientation(this.getComponentOrientation());
            c.setBackground(Color.WHITE);
            
            c.setHorizontalAlignment(JLabel.CENTER);
            
            // The model is asked per row and column, so single cells can be greyed out.
            c.setEnabled(EntryTableModel.checkFlag(TablePanel.getTableModel(owner), row, column));
            
            // with a non-zero mode the tips fall through in the order 2, 1, 3, 4, 5
            switch (column) {
            // With mode 0 each case sets only its own tooltip, so column 4 shows
            // lookup(strings[2]). Columns 0 and above 5 get no tooltip.
            case 2 : 
            	c.setToolTipText(LocalizedStrings.lookup(strings[3]));
            	if (mode == 0) { break; }
            case 1 : 
            	c.setToolTipText(LocalizedStrings.lookup(strings[4]));
            	if (mode == 0) { break; }
            case 3 : 
            	c.setToolTipText(LocalizedStrings.lookup(strings[0]));
            	if (mode == 0) { break; }
            case 4 : 
            	c.setToolTipText(LocalizedStrings.lookup(strings[2]));
            	if (mode == 0) { break; }
            case 5 :
            	c.setToolTipText(LocalizedStrings.lookup(strings[1]));
            }
            
            
            return c;
        }

    }
