/*
 * Builds a Swing panel holding a scrollable two-column table whose PropertyTableModel receives
 * this panel, as do the cell and header renderers. The second column is edited through a combo box
 * of translated instrument names. setSong replaces the held Context and tells the table to reload,
 * and getSong returns it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class InstrumentPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	AppContext settings;
	JTable table;
	InstrumentPanel self;
	private final int firstColumn = 0;
	private final int secondColumn = 1;
	/**
	 * The array order sets the order of the combo box items; being public and static, it is shared
	 * by every panel.
	 */
	public static Instrument2[] instruments = {Instrument2.Melody, Instrument2.Harmony, Instrument2.Bass, Instrument2.Percussion};
	private Context song;
	PropertyTableModel tableModel;

	public InstrumentPanel(Context song) {
		super(new GridLayout(1,0));
		init(song);
	}

	public void init(Context song) {
		settings = AppContext.getInstance();
		this.song = song;
		// The model must exist before setInstrumentEditor runs, because that method passes
		// tableModel to translateValueOf.
		tableModel = new PropertyTableModel(this);
		table = new JTable(tableModel);
		table.setPreferredScrollableViewportSize(new Dimension(1000,290));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scrollPane = new JScrollPane(table);
		fitColumnWidths(table);
		table.setRowHeight(20);
		setInstrumentEditor(table, table.getColumnModel().getColumn(secondColumn));
		table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this));
		setColumnRenderers(table);
		add(scrollPane);
		self = this;
	}

	public void setSong(Context song) {
		this.song = song;
		// Firing a data change makes the table requery every cell, so the view reflects the new
		// Context.
		tableModel.fireTableDataChanged();
	}

	private void setColumnRenderers(JTable table) {
		DefaultTableCellRenderer tableCellRenderer = createRenderer();
		table.getColumnModel().getColumn(firstColumn).setCellRenderer(tableCellRenderer);
		table.getColumnModel().getColumn(secondColumn).setCellRenderer(tableCellRenderer);
	}
	
	private DefaultTableCellRenderer createRenderer() {
		return new InstrumentCellRenderer(this);
	}

	// Sizes the first two columns to the wider of their header and first cell.
	private void fitColumnWidths(JTable table) {
		// On Windows the columns keep their default widths.
		if(Constants.isWindows) return;
		PropertyTableModel model = (PropertyTableModel)table.getModel();
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;

		Object[] values = model.columnValues;
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();

		// Only columns 0 and 1 are sized, using columnValues[0] and [1] as sample cells, so that
		// array needs at least two entries.
		for (int i = 0; i < 2; ++i) {
			column = table.getColumnModel().getColumn(i);
			comp = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(),false, false, 0, 0);

			headerWidth = comp.getPreferredSize().width;

			comp = table.getDefaultRenderer(model.getColumnClass(i)).getTableCellRendererComponent(
                                table, values[i], false, false, 0, i);
			cellWidth = comp.getPreferredSize().width;

			column.setPreferredWidth(Math.max(headerWidth, cellWidth));
		}

	}
	public void setInstrumentEditor(JTable table, TableColumn column) {
		JComboBox<String> instrumentsComboBox = new JComboBox<String>();
		// Items are added only while BasePanel.instanceCount is zero; otherwise the loop stops at
		// once and the editor's combo box stays empty.
		for (int i = 0; 0==BasePanel.instanceCount&&i < instruments.length; i++) {
			instrumentsComboBox.addItem(PropertyTableModel.translateValueOf(tableModel, instruments[i].toString()));
		}
		column.setCellEditor(new DefaultCellEditor(instrumentsComboBox));
	}

	public Context getSong() {
		return song;
	}
}
