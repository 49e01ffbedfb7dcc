/*
 * Shows a ColorList as a three-column Swing table inside a bordered scroll pane: a text column, an
 * editable color column and a check-box column, each with its own renderer. Each panel registers
 * for frame events and joins a static list of live panels, so refreshFrom on any one panel
 * refreshes every table in that list. A frame element of kind 3 empties the list. Static getters
 * hand a panel's data source and model to other code in the package.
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

public class DataTablePanel extends JPanel implements FrameListener {

    /**
     * Shared by all panels; created by the first constructor and emptied by resetInstances, after
     * which refreshAllInstances reaches only panels built since.
     */
    private static LinkedList<DataTablePanel> instances;

    private static final long serialVersionUID = 1L;

    private JTable table;

    private ColorList dataSource;

    private SettingsTableModel tableModel;
    /**
     * Decoded once at class load; entry 1 is printed to standard error when the instance list is
     * first created, entry 0 on every reset.
     */
    private static final String[] strings;

    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[2];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR every character with a key that repeats every five characters
            if (chars.length > 0) do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 35;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 2;
                        break;
                    case 3:
                        key = 57;
                        break;
                    default:
                        key = 82;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    public DataTablePanel(ColorList dataSource) {
        super(new GridLayout(1, 0));
        EventBus.addFrameListener(this);

        // The list is created only when it is still null, so the message prints once per class
        // load, not once per panel.
        if (instances == null) {
            instances = new LinkedList<>();
            System.err.println(strings[1]);
        }

        instances.add(this);
        
        initialize(dataSource);
    }

    private void initialize(ColorList list) {

        dataSource = list;
        tableModel = new SettingsTableModel(this);
        table = new JTable(tableModel);

        // A large preferred viewport lets the scroll pane ask for plenty of room; the one-cell
        // GridLayout still stretches it to the panel's actual size.
        table.setPreferredScrollableViewportSize(new Dimension(1000, 1000));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);

        // Create the scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(BorderFactory.createLineBorder(Color.gray, 1));

        // Widths are measured before the header renderer and cell renderers are replaced below, so
        // sizing uses the default renderers, not the custom ones.
        resizeColumns();

        table.setRowHeight(20);

        table.getTableHeader().setDefaultRenderer(new TooltipHeaderRenderer(this));

        setRenderers();

        setEditors();

        // Add the scroll pane to this panel.
        add(scrollPane);

    }

    /**
     * Column indexes 0, 1 and 2 are fixed, so the model must expose at least three columns or
     * getColumn throws.
     */
    private void setRenderers() {

        DefaultTableCellRenderer nameRenderer = createNameRenderer();
        DefaultTableCellRenderer valueRenderer = createValueRenderer();
        DefaultTableCellRenderer statusRenderer = createStatusRenderer();

        table.getColumnModel().getColumn(0).setCellRenderer(nameRenderer);
        table.getColumnModel().getColumn(1).setCellRenderer(valueRenderer);
        table.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);

    }

    private void setEditors() {
        // Only the color column gets a custom editor; whether a cell may be edited at all is still
        // decided by the model.
        table.getColumnModel().getColumn(1).setCellEditor(new ColorCellEditor());
    }

    private DefaultTableCellRenderer createStatusRenderer() {
        DefaultTableCellRenderer statusRenderer = new DataTableCheckBoxRenderer(this);
        return statusRenderer;
    }

    private DefaultTableCellRenderer createNameRenderer() {
        return new TextCellRenderer(this);
    }

    private DefaultTableCellRenderer createValueRenderer() {
        return new ColorCellRenderer(this);
    }

    /**
     * Runs only off Windows: each column's preferred width becomes the larger of its header width
     * and its prototype value's width from the model's defaults, e.g. a 60-pixel header and a
     * 95-pixel prototype give 95; the first column is then set to 120 whatever was measured.
     */
    private void resizeColumns() {

        if (!Constants.isWindows) {
            final SettingsTableModel tableModel = (SettingsTableModel) table.getModel();

            int width1, width2, columnWidth;

            Object[] prototypes = tableModel.defaults;

            TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();

            for (int i = 0; i < 3; i++) // checked all columns
            {
                final TableColumn tableColumn = table.getColumnModel().getColumn(i);
                final Object headerValue = tableColumn.getHeaderValue();

                // width for this header
                width1 = renderer.getTableCellRendererComponent(null, headerValue, false, false, 0, 0)
                        .getPreferredSize().width;

                // width for the column's prototype value
                width2 = table.getDefaultRenderer(tableModel.getColumnClass(i)).getTableCellRendererComponent(table,
                        prototypes[i], false, false, 0, i).getPreferredSize().width;

                columnWidth = Math.max(width1, width2);

                tableColumn.setPreferredWidth(columnWidth);

                if (i == 0) {
                    tableColumn.setPreferredWidth(120);
                }
            }
        }
    }

    /**
     * Tells the JTable the whole model changed, so it re-reads the row count and every cell.
     */
    public void fireDataChanged() {
        tableModel.fireTableDataChanged();
    }

    /**
     * Reaches every panel still in the shared list, this one included unless a reset removed it.
     */
    private void refreshAllInstances() {
        for (DataTablePanel t : instances) {
            t.fireDataChanged();
        }
    }

    @Override
    public void onValue(TypedElement element) {
        // Only frame elements of kind 3 matter; every other kind is ignored.
        if (element.getKind() == 3) {
            resetInstances();
        }
    }

    /**
     * Clears the list but keeps the object, so later panels join the same list and the
     * first-creation message is not printed again.
     */
    public static void resetInstances() {
        if (instances != null) instances.clear();
        System.err.println(strings[0]);
    }

    /**
     * With getRowHeight this gives the table's content height, e.g. 12 rows at the fixed 20-pixel
     * row height is 240 pixels.
     */
    public int getRowCount() {
        return tableModel.getRowCount();
    }

    public int getRowHeight() {
        return table.getRowHeight();
    }

    /**
     * These static accessors take the panel explicitly and return its private fields to other code
     * in the package.
     */
    static ColorList getDataSource(DataTablePanel settingsTabs) {
        return settingsTabs.dataSource;
    }

    /**
     * Refreshes every registered panel, not only the one passed in.
     */
    static void refreshFrom(DataTablePanel settingsTabs) {
        settingsTabs.refreshAllInstances();
    }

    static SettingsTableModel getTableModel(DataTablePanel settingsTabs) {
        return settingsTabs.tableModel;
    }

}
