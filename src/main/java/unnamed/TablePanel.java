/*
 * Shows an EntryTableModel in a single-selection JTable inside a bordered scroll pane, with a name
 * renderer on the first column and a checkbox renderer on the next five. Each initialized panel is
 * appended to a static list shared by all panels, so refreshPanel or refreshAll fires a
 * data-changed event on the model of every listed panel. As a frame listener, a value event of
 * kind 3 empties that list; after that, refreshes reach no panel until another one is initialized.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TablePanel extends JPanel implements FrameListener
{
	private static final long serialVersionUID = 1L;
	AppContext selection;
    JTable table;
    /**
     * Created lazily in initialize; holds every panel initialized since the last resetInstances,
     * and holds a panel twice if initialize ran on it twice.
     */
    private static LinkedList<TablePanel> instances;
    private Context source;
	private EntryTableModel tableModel;

    public TablePanel(Context source)
    { 
        super(new GridLayout(1, 0));
        EventBus.addFrameListener(this);
        initialize(source);
    }

	public void initialize(Context source)
	{
		// Captures whichever AppContext is current at the moment of initialization.
		this.selection = AppContext.getCurrent();
        
        if(instances == null)
        	instances = new LinkedList<TablePanel>();
        
		this.source = source;
        tableModel = new EntryTableModel(this);
        
        table = new JTable(tableModel);
        
        table.setPreferredScrollableViewportSize
        	(new Dimension(1000, 1000));
        table.setSelectionMode
        	(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
       
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        
        // Runs before the custom header renderer is installed, so header widths are measured with
        // the table's default header renderer.
        sizeColumns(table);
       
        table.setRowHeight(20);
        table.getTableHeader().setDefaultRenderer(new EntryHeaderRenderer(this));
        setupRenderers(table);
        add(scrollPane);
        
        instances.add(this);
	}
    
    /**
     * Needs at least six model columns; columns 1 to 5 share a single renderer instance.
     */
    private void setupRenderers(JTable table)
    {
    	DefaultTableCellRenderer headerRenderer = createHeaderRenderer();
    	DefaultTableCellRenderer valueRenderer = createValueRenderer();
	    
    	table.getColumnModel().getColumn(0).setCellRenderer(headerRenderer);
	    table.getColumnModel().getColumn(1).setCellRenderer(valueRenderer);
	    table.getColumnModel().getColumn(2).setCellRenderer(valueRenderer);
	    table.getColumnModel().getColumn(3).setCellRenderer(valueRenderer);
	    table.getColumnModel().getColumn(4).setCellRenderer(valueRenderer);
	    table.getColumnModel().getColumn(5).setCellRenderer(valueRenderer);
	}

	private DefaultTableCellRenderer createValueRenderer()
	{
		DefaultTableCellRenderer valueRenderer;
	    	valueRenderer =
	    		new EntryCheckBoxRenderer(this);
	    
	    
		return valueRenderer;
	}

	private DefaultTableCellRenderer createHeaderRenderer()
	{
	    DefaultTableCellRenderer headerRenderer;
	    	headerRenderer = new EntryNameRenderer(this);
		return headerRenderer;
	}

	private void sizeColumns(JTable table)
	{
		// On Windows the JTable default column widths are kept.
		if(Constants.isWindows)
			return;

		EntryTableModel model = (EntryTableModel) table
        .getModel();
		
		int headerWidth = 0;
		int headerColumn = 0;
		
    	Object[] columnDefaults = model.columnDefaults;
    	TableCellRenderer r = table.getTableHeader().getDefaultRenderer();
    	// Each of the first six columns gets the larger of its header width and the preferred
    	// width of its default value; a 50-pixel header with a 30-pixel value gives 50.
    	for(int j = 0; j < 6; j++)
	       	{
	    		TableColumn tc = table
	    			.getColumnModel().getColumn(j);
	    		headerWidth = r
	    			.getTableCellRendererComponent(
	    				null, tc.getHeaderValue(),
	    				false,
	    				false, 0, 0)
	    					.getPreferredSize().width;
	    		headerColumn = j;
	    		
	    		int columnWidth = table
	    			.getDefaultRenderer
	    			(model.getColumnClass(j))
	    				.getTableCellRendererComponent(
		    						table, columnDefaults[j],
		    						false,
		    						false, 0, headerColumn)
		    							.getPreferredSize().width;
	    			tc.setPreferredWidth(Math.max(headerWidth, columnWidth));
	    			
	    			// Column 0 discards the measurement and is set to 120 whenever sizing runs.
	    			if(j == 0)
	    				tc.setPreferredWidth(120);
			}				
        }
	
	public Context getSource()
		{
		return source;
		}

	public void refresh()
	{
		tableModel.fireTableDataChanged();
	}
	
	/**
	 * Works on the static list, so it refreshes every registered panel and not only this one.
	 */
	private void refreshAll()
	{
		for (TablePanel panel : instances)
			panel.refresh();
	}
	
	@Override
	public void onValue(final TypedElement posture)
	{
		// Kind 3 only empties the shared list; the panels themselves are not otherwise changed.
		if(posture.getKind() == 3)
		{
			TablePanel.resetInstances();
		}	
	}

	public static void resetInstances()
	{
		// The null check covers calls made before any panel has been initialized.
		if (TablePanel.instances != null) TablePanel.instances.clear();
	}

	public int getRowCount()
	{
		return tableModel.getRowCount();
	}

	public int getRowHeight()
	{
		return table.getRowHeight();
	}

	/**
	 * Refreshes every registered panel; the argument only supplies the instance to call through.
	 */
	static void refreshPanel(TablePanel panel)
	{
		panel.refreshAll();
	}

	static EntryTableModel getTableModel(TablePanel panel)
	{
		return panel.tableModel;
	}
	
}
