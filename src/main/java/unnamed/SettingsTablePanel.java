/*
 * Shows a one-column settings table in a scroll pane, backed by ValueTableModel. Its cells are
 * drawn by SettingsTableCellRenderer and edited with a combo box filled from the owner's settings
 * choices. Choice labels pass through toggleLabel. indexOf and nameAt map setting names to indices
 * and back through the AppContext lookup, with defaults, and other classes reach them through
 * getNameAt and getIndexOf.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SettingsTablePanel extends JPanel {
	
	AppContext owner;
	JTable table;
	
	private static final String[] strings;

	// string table, each character XOR-ed with a five-value rotating key
	static {
		String[] s = { "", "", "" };
		for (int n = 0; n < s.length; n++) {
			char[] cs = s[n].toCharArray();
			for (int i = 0; i < cs.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 123;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 17;
					break;
				}
				cs[i] = (char) (cs[i] ^ key);
			}
			s[n] = new String(cs).intern();
		}
		strings = s;
	}

   public SettingsTablePanel(AppContext c) {
      super(new GridLayout(1, 0));

      owner = c;
      
      // The model receives this panel, and sizeColumns reads the model's values, so sizing has to
      // follow table creation.
      table = new JTable(new ValueTableModel(this));
      table.setPreferredScrollableViewportSize(new Dimension(580, 17));
      table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

       JScrollPane scrollPane = new JScrollPane(table);
       sizeColumns(table);
       TableColumn valueColumn = table.getColumnModel().getColumn(0);
       installEditor(table, valueColumn);
       installRenderer(table);

         add(scrollPane);
     }
   
   @Override
   public void setEnabled(boolean e) {
	   super.setEnabled(e);
	   table.setEnabled(e);
	   // Disabling during an edit stops that edit, so the combo editor is not left active on a
	   // disabled table.
	   if (!e) {
		   if (table.isEditing()) {
			   table.getCellEditor().stopCellEditing();
		   }
	   }
	   
   }
   
   private void installRenderer(JTable table) {
	   SettingsTableCellRenderer renderer = new SettingsTableCellRenderer(this);
	   this.table.getColumnModel().getColumn(0).setCellRenderer(renderer);
   }
   
   private void sizeColumns(JTable t) {
	   // On Windows this returns at once and the default widths stay. Otherwise only column 0 is
	   // sized (colMax is 1), to the larger of the header's rendered width and the rendered width
	   // of m.values[0]; for example, 80 and 120 give 120.
	   if (Constants.isWindows) { return; }
	   ValueTableModel m = (ValueTableModel)t.getModel();
	   
	   int width = 0;
	   int widthA = 0;
	   
	   Object[] ColumnObj = m.values;
	   TableCellRenderer rend = t.getTableHeader().getDefaultRenderer();
	   
	   int colMax = 1;
	   
       for (int colIndex = 0; colIndex < colMax; colIndex++) {
    	   t.getColumnModel().getColumn(colIndex)
    	   .setPreferredWidth(Math.max(
    			   rend.getTableCellRendererComponent(null, 
    					   // header
    					   t.getColumnModel().getColumn(colIndex).getHeaderValue(), false,
    					   false, 0, 0)
    					   .getPreferredSize().width,
    					   // value
    					   t.getDefaultRenderer(m.getColumnClass(colIndex)).getTableCellRendererComponent(t, 
    							   ColumnObj[colIndex], false,
                               false, 0, colIndex)
                           .getPreferredSize().width)
                   );
       }
	   
   } // eo sizeCol...
   
   
   protected static String toggleLabel(String s) {
	   // strings[0] maps to its localized form, that localized form maps back to strings[0], and
	   // any other label comes back unchanged.
	   if (s.equals(strings[0])) {
		   return LocalizedStrings.lookup(strings[1]);
	   } else {
		   if (s.equals(LocalizedStrings.lookup(strings[1]))) {
			   return strings[0];
		   }
	   }
	   return s;
   }
   
   public void installEditor(JTable table, TableColumn c) {
	   int mode = BasePanel.mode;
	   JComboBox cb = new JComboBox();
	   // with a non-zero mode the first item is added before any bound check
	   for (int i = 0; ; i++) {
		   // In mode 0 the labels 0 to count-1 are added, for example three items for a count of
		   // 3, and then the editor is installed; with no choices the combo stays empty.
		   if ((mode == 0 || i > 0) && i >= owner.getSettings().getChoices().getCount()) {
			   c.setCellEditor(new DefaultCellEditor(cb));
			   return;
		   } else {
			   cb.addItem(toggleLabel(owner.getSettings().getChoices().getLabel(i)));
		   }
	   }
   }
   
   private int indexOf(String s) {
	   Integer i = AppContext.getInstance().getSettings().getLookup().findIndex(s);
	   // A name the lookup cannot find gives index 0 instead of null.
	   return i != null ? i : 0;
   }
   
   private String nameAt(int i) {
	   String s = AppContext.getInstance().getSettings().getLookup().findName(i);
	   return s != null ? s : strings[2];
   }

   // static access to the private lookups
   static String getNameAt(SettingsTablePanel panel, int i) {
	   return panel.nameAt(i);
   }

   static int getIndexOf(SettingsTablePanel panel, String s) {
	   return panel.indexOf(s);
   }

}
