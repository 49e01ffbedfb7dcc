/*
 * Shows a six-column table backed by ItemTableModel, with fixed column widths, one selectable row
 * at a time and a header drawn by TrackTableHeaderRenderer. setup builds the editors: registry
 * names for column 1, numbers 1 to 16 for column 2, and a ComboCellEditor on column 5 that offers
 * a labelled entry plus 128 note names or 128 numbered labels. Every panel built is added to a
 * shared static list, and an event of kind 3 empties that list. Static wrappers give other classes
 * access to the private helpers and to two shared flags, both false when the class loads.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.LinkedList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class TrackTablePanel extends JPanel implements FrameListener{

	private static final long serialVersionUID = 1L;
	AppContext service;
	JTable table;
	private static LinkedList<TrackTablePanel> instances;
	private final int COLUMN_A = 0;
	private final int COLUMN_B = 1;
	private final int COLUMN_C = 2;
	private final int COLUMN_D = 3;
	private final int COLUMN_E = 4;
	private final int COLUMN_F = 5;
	private final int DEFAULT_WIDTH = 1;
	private final int DEFAULT_ORIGIN = 0;
	private static boolean enabled;
	private static boolean active;
	private Context data;
	private ItemTableModel tableModel;
	/**
	 * Five strings built by decode when the class loads. Indexes 0 and 1 are used by translate,
	 * and 2 to 4 by the column 5 editor and its labels.
	 */
	private static final String strings[];
	static
	{
		String as[] = new String[5];
		as[0] = decode("");
		as[1] = decode("");
		as[2] = decode("");
		as[3] = decode("");
		as[4] = decode("");
		strings = as;
		enabled = false;
		active = false;
	}
	// Decodes an obfuscated string constant with a rotating XOR key
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		for (int i = 0; i < ac.length; i++)
		{
			int key;
			// The key repeats every five characters: positions 0, 5, 10, … use 105, and positions
			// 1, 6, … use 85.
			switch(i % 5)
			{
			case 0:
				key = 105;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 42;
				break;
			default:
				key = 75;
				break;
			}
			// Because XOR is its own inverse, running the same key cycle over the result gives
			// back the input. The result is interned, so equal texts share one instance.
			ac[i] = (char)(ac[i] ^ key);
		}
		return new String(ac).intern();
	}
	public TrackTablePanel(Context context) {
	    super(new GridLayout(1,0));
	    // The panel is registered with EventBus before setup, so onValue can be called for it from
	    // then on.
	    EventBus.addFrameListener(this);
	    this.setup(context);
	}
	public void setup(Context context) {
	    try
	    {
	    	service = AppContext.getInstance();
	    	// The shared list is created on the first construction and then reused by every later
	    	// panel.
	    	if (instances == null)
	    	{
		        instances = new LinkedList<TrackTablePanel>();
	    	}
	    }
	    catch(RuntimeException _ex)
	    {
	    	throw _ex;
	    }
		this.data = context;
		tableModel = new ItemTableModel(this);
		table = new JTable(tableModel);
		table.setPreferredScrollableViewportSize(new Dimension(1000, 1000));
		// 0 is ListSelectionModel.SINGLE_SELECTION, so only one row can be selected.
		table.setSelectionMode(0);
		table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scrollpane = new JScrollPane(table);
		try
		{
			setColumnWidths(table);
		    table.setRowHeight(20);
		    setComboEditor(table,table.getColumnModel().getColumn(1));
		    setNumberEditor(table,table.getColumnModel().getColumn(2));
		    setLabelEditor(table,table.getColumnModel().getColumn(5));
		    // The header renderer and cell renderers are set after the column widths and editors.
		    // All of these index columns 0 to 5, so the model must supply at least six columns or
		    // getColumn throws.
		    table.getTableHeader().setDefaultRenderer(new TrackTableHeaderRenderer(this));
		    applyRenderers(table);
		    add(scrollpane);
		    instances.add(this);
		    // The count in BasePanel goes up only while AppEvent.enabled is set at construction
		    // time.
		    if (AppEvent.enabled)
			{
		    	BasePanel.instanceCount += 1;
			}
		}
	    catch(RuntimeException _ex)
	    {
	    	throw _ex;
	    }
		return;
	}
	public void setData(Context Theory)
	{
		
		data = Theory;
		tableModel.fireTableDataChanged();
	}
	private void applyRenderers(JTable table)
	{
		DefaultTableCellRenderer dtcrTextRenderer = createTextRenderer();
	
		this.table.getColumnModel().getColumn(0).setCellRenderer(dtcrTextRenderer);
		this.table.getColumnModel().getColumn(1).setCellRenderer(dtcrTextRenderer);
		this.table.getColumnModel().getColumn(2).setCellRenderer(dtcrTextRenderer);
		DefaultTableCellRenderer dtcrValueRenderer = createValueRenderer();
		this.table.getColumnModel().getColumn(3).setCellRenderer(dtcrValueRenderer);
		this.table.getColumnModel().getColumn(4).setCellRenderer(dtcrValueRenderer);
		this.table.getColumnModel().getColumn(5).setCellRenderer(dtcrTextRenderer);
	}
	private DefaultTableCellRenderer createValueRenderer()
	{
		return new CheckBoxCellRenderer(this);
	}
	private DefaultTableCellRenderer createTextRenderer()
	{
		return new TooltipCellRenderer(this);
	}
	private void setColumnWidths(JTable table)
	{
		try
		{
			// Preferred widths of columns 0 to 5 in pixels, 780 in total. Any exception is logged
			// instead of stopping setup.
			int[] ai = {200, 250, 60, 60, 60, 150};
			for(int j = 0; j < 6; j++)
			{
				table.getColumnModel().getColumn(j).setPreferredWidth(ai[j]);
			}
		}
		catch(Exception exception)
		{
			ErrorLog.error(exception);
		}
		return;
	}
	public void setComboEditor(JTable table, TableColumn tablecolumn)
	{
		JComboBox combobox = new JComboBox();
		combobox.setFocusable(false);
		String[] as = getRegistry().getNames();
		int j = 0;
		try
		{
			do
			{
				if(j >= as.length)
				{
					tablecolumn.setCellEditor(new DefaultCellEditor(combobox));
					return;
				}
				// Each registry name is passed through translate, so the entry at strings[0]
				// appears in its localized form.
				combobox.addItem(translate(as[j]));  
				j++;
			}
			while(true);
		}
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
		
	}
	public void setNumberEditor(JTable table, TableColumn tablecolumn)
	{
		JComboBox combobox = new JComboBox();
		combobox.setFocusable(false);
		// The entries are the Integers 1 to 16, inclusive.
		int j = 1;
		try
		{
			do
			{
				if(j > 16)
				{
					tablecolumn.setCellEditor(new DefaultCellEditor(combobox));
					return;
				}
				combobox.addItem(j);  
				j++;
			}
			while(true);
		}
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
		
	}
	public void setLabelEditor(JTable table, TableColumn tablecolumn)
	{
		JComboBox combobox = new JComboBox();
		combobox.setFocusable(false);
		// Each of the two combo boxes starts with one labelled entry, strings[4] followed by a
		// localized text, and then holds 128 items. That gives 129 entries per box: the first box
		// lists note names for 0 to 127, and the second lists row labels 1 to 128.
		combobox.addItem((new StringBuilder(strings[4])).append(LocalizedStrings.lookup(strings[2])).toString());
		int j = 0;
		try
		{
			do
			{
				if(j >= 128)
				{
					JComboBox combobox1 = new JComboBox();
					combobox1.setFocusable(false);
					combobox1.addItem((new StringBuilder(strings[4])).append(LocalizedStrings.lookup(strings[3])).toString());
					int k = 0;
					do
					{
						if(k >= 128)
						{
							tablecolumn.setCellEditor(new ComboCellEditor(this,combobox,combobox1));
							return;
						}
						combobox1.addItem(formatRowLabel(k));  
						k++;
					}
					while(true);
				}
				combobox.addItem(MidiUtil.noteName(j));  
				j++;
			}
			while(true);
		}
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
		
	}
	private String formatRowLabel(int i)
	{
		// Row labels count from 1: index 0 gives the localized label, a space and "1".
		// parseRowIndex reverses this.
		return (new StringBuilder(String.valueOf(LocalizedStrings.lookup(strings[2])))).append(" ").append(i + 1).toString();
	}
	public void refresh()
	{
		tableModel.fireTableDataChanged();
	}
	private boolean hasTenAt(int i)
	{
		try
		{
			// Reads column 2 of the view row and expects an Integer there; any other type fails
			// the cast.
			if(((Integer)table.getValueAt(i, 2)).intValue()==10)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
	}

	private int parseRowIndex(String s)
	{
		// Takes the token after the first space and subtracts 1, so label 1 gives index 0. This
		// works only when the localized label itself holds no space.
		return Integer.parseInt(s.split(" ")[1]) - 1;
	}

    public Registry getRegistry()
    {
    	
    	return Registry.getInstance();
    }
	public Context getData()
	{
		return data;
	}
	protected static String translate(String s)
	{
		try
		{
			// Maps both ways between strings[0] and its localized text, so a registry name can be
			// shown and a chosen entry mapped back. Any other text is returned unchanged.
			if(s.equals(strings[0]))
			{
				return LocalizedStrings.lookup(strings[1]);
			}
		}  
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
		
		try
		{
			if(s.equals(LocalizedStrings.lookup(strings[1])))
			{
				return strings[0];
			}
		}  
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
		
		return s;
	}
	
	@Override
	public void onValue(TypedElement valueevent)
	{
		try
		{
			// Only events of kind 3 empty the shared list of panels. Other kinds are ignored.
			if(valueevent.getKind() == 3)
			{
				clearInstances();
			}
		}  
		catch(RuntimeException _ex)
		{
			throw _ex;
		}
		
		return;
	} 
	public static void clearInstances()
	{
		if (instances != null) instances.clear();
	}
	/**
	 * Static wrappers that let package classes reach this panel's private helpers.
	 */
	static boolean isTenAt(TrackTablePanel settingstablepanel2, int i)
	{
		return settingstablepanel2.hasTenAt(i);
	}
	static String labelFor(TrackTablePanel settingstablepanel2, int i)
	{
		return settingstablepanel2.formatRowLabel(i);
	}
	static boolean isEnabledFlag()
	{
		return enabled;
	}
	static boolean isActive()
	{
		return active;
	}
	static int parseRowFor(TrackTablePanel settingstablepanel2, String s)
	{
		return settingstablepanel2.parseRowIndex(s);
	}
	static LinkedList getInstances()
	{
		return instances;
	}
	static void setEnabledFlag(boolean flag)
	{
		enabled = flag;
	}
	static void setActive(boolean flag)
	{
		active = flag;
	}
	
}
