/*
 * Builds a three-column editable table panel whose model and renderers are handed this panel, and
 * supplies the lookup and conversion helpers those classes call back into. The constructor sets
 * the column widths, then combo-box editors for columns 0 and 2, a 1 to 16 number editor for
 * column 1, and finally the renderers. Because the renderers come last, they replace the renderer
 * the number editor had set on column 1. Combo choices are copied from the config once, at
 * construction, so later config changes do not reach the editors.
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
import javax.swing.table.TableColumn;

public class ConfigTablePanel extends JPanel {
    AppContext context;
    JTable table;
    Component parentComponent;

    public ConfigTablePanel(AppContext context, Component parentComponent) {
        // One row and as many columns as components, so the single scroll pane fills the whole
        // panel.
        super(new GridLayout(1, 0));
        this.context = context;
        this.parentComponent = parentComponent;
        // The model is built with this panel; the setup below fetches columns 0 to 2 by index, so
        // the model must report at least three columns.
        table = new JTable(new ConfigTableModel(this));
        table.setPreferredScrollableViewportSize(new Dimension(580, 17));
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    //Create the scroll pane and add the table to it.
    JScrollPane scrollPane = new JScrollPane(table);

        setColumnWidths(table);
        setupComboEditors(table, table.getColumnModel().getColumn(0), table.getColumnModel().getColumn(2));
        setupNumberEditor(table, table.getColumnModel().getColumn(1));
        // Must stay after setupNumberEditor, because it replaces that method's column 1 renderer
        // with ChannelCellRenderer.
        setupRenderers(table);
        add(scrollPane);
    }

    private void setupRenderers(JTable target) {
        TableValueRenderer valueRenderer = new TableValueRenderer(this);
        table.getColumnModel().getColumn(0).setCellRenderer(valueRenderer);
        table.getColumnModel().getColumn(2).setCellRenderer(valueRenderer);
        ChannelCellRenderer tooltipRenderer = new ChannelCellRenderer(this);
        table.getColumnModel().getColumn(1).setCellRenderer(tooltipRenderer);
    }

    private void setColumnWidths(JTable target) {
        try {
            // Preferred widths 120, 50 and 250 sum to 420 pixels, and JTable's auto-resize spreads
            // them over the real width. Any exception, such as a model with fewer columns, is
            // logged instead of stopping construction.
            int[] widths = new int[3];
            widths[0] = 120;
            widths[1] = 50;
            widths[2] = 250;
            for (int column = 0; column < 3; column++) {
                target.getColumnModel().getColumn(column).setPreferredWidth(widths[column]);
        }
        } catch (Exception e) {
            // ErrorLog.error allows the dialog, so a generic error dialog can appear while
            // ErrorLog is enabled.
            ErrorLog.error(e);
        }
    }

    /**
     * Swaps two fixed texts in both directions and passes any other text through, so applying it
     * twice gives the input back; text must not be null, since equals is called on it.
     */
    protected static String mapText(String text) {
        if (text.equals(STRINGS[4])) return LocalizedStrings.lookup(STRINGS[3]);
        if (text.equals(LocalizedStrings.lookup(STRINGS[3]))) return STRINGS[4];
        return text;
    }

    public void setupComboEditors(JTable target, TableColumn leftColumn, TableColumn rightColumn) {
        JComboBox comboBox = new JComboBox();
        JComboBox comboBox2 = new JComboBox();
        // Column 0 choices are the config's locale names, with one localized value replaced
        // through toInternal.
        for (int i = 0; i < context.getConfig().getLocaleNames().length; i++) {
            comboBox.addItem(toInternal(context.getConfig().getLocaleNames()[i]));
        }

        // Column 2 choices are the config's name list, each passed through mapText.
        for (int i = 0; i < context.getConfig().getNameList().size(); i++) {
            comboBox2.addItem(mapText(context.getConfig().getNameList().get(i)));
        }

        // DefaultCellEditor commits the combo box's selected item as the new cell value.
        leftColumn.setCellEditor(new DefaultCellEditor(comboBox));
        rightColumn.setCellEditor(new DefaultCellEditor(comboBox2));
    }

    private int indexOfValue(String name) {
        // Reads the shared AppContext instance rather than the panel's context field; a null
        // Integer from indexOf falls back to 0, so an unknown name maps to the first position.
        Integer index = AppContext.getInstance().getConfig().getNameIndex().indexOf(name);
        if (index != null) return index; else return 0;
    }

    private String labelAt(int index) {
        // A null label falls back to the fixed text at STRINGS[2].
        String label = AppContext.getInstance().getConfig().getNameIndex().nameAt(index);
        if (label != null) return label; else return STRINGS[2];
    }

    public void setupNumberEditor(JTable target, TableColumn column) {
        JComboBox comboBox = new JComboBox();
        // Integer items 1 through 16, so the editor hands Integer objects back to the model.
        for (int i = 1; i <= 16; i++) {
            comboBox.addItem(i);
        }
        column.setCellEditor(new DefaultCellEditor(comboBox));

        DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer();
        defaultTableCellRenderer.setAlignmentX(1.0f);
        column.setCellRenderer(defaultTableCellRenderer);
    }

    private static Object toInternal(Object value) {
        // Replaces one localized value with another and leaves everything else unchanged;
        // toExternal does the reverse, so toExternal(toInternal(v)) returns v for the replaced
        // value.
        if (value.equals(LocalizedStrings.lookup(STRINGS[1]))) return LocalizedStrings.lookup(STRINGS[0]);
        return value;
    }

    private static Object toExternal(Object value) {
        if (value.equals(LocalizedStrings.lookup(STRINGS[0]))) return LocalizedStrings.lookup(STRINGS[1]);
        return value;
    }

    /**
     * Package-level static entry points that let other classes reach the private conversions and
     * lookups; the instance-based lookups take the panel as an explicit argument.
     */
    static Object wrapValue(Object value) {
        return toInternal(value);
    }

    static String labelOf(ConfigTablePanel panel, int index) {
        return panel.labelAt(index);
    }

    static Object unwrapValue(Object value) {
        return toExternal(value);
    }

    static int indexOfName(ConfigTablePanel panel, String name) {
        return panel.indexOfValue(name);
    }

    private static final String[] STRINGS;

    static {
        // Filled once in the static initializer; the fixed indices used throughout this class
        // depend on this order.
        STRINGS = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // XOR-decodes an obfuscated string literal.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int mask;
            // The key repeats every five characters and is picked by position: index 7 gives 7 % 5
            // = 2, so mask 3.
            switch (i % 5) {
                case 0:
                    mask = 33;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 84;
                    break;
                default:
                    mask = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }
}
