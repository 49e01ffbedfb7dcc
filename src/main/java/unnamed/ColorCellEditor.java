/*
 * Edits a Color table cell through a swatch button that opens a modal color chooser. The table
 * calls getTableCellEditorComponent, which stores the cell's color and returns the button. A click
 * on the button reaches actionPerformed, which shows the chooser. The chooser's OK button calls
 * actionPerformed again with a different command, which stores the picked color. The table then
 * reads the result through getCellEditorValue.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ColorCellEditor extends AbstractCellEditor implements ActionListener,
        TableCellEditor {

    /**
     * Holds the color being edited; the table sets it when editing starts and the chooser's OK
     * button replaces it.
     */
    private Color color;

    private JButton swatchButton = new JButton();

    private JColorChooser chooser;

    private JDialog chooserDialog;

    private static final String[] strings;
    
    public ColorCellEditor() {
        // The action command is how actionPerformed tells a swatch click from the chooser's OK
        // button, which also reports to this listener.
        swatchButton.setActionCommand(strings[0]);
        swatchButton.addActionListener(this);
        swatchButton.setBorderPainted(false);

        // set up the color chooser dialog
        chooser = new JColorChooser();
        // An empty panel replaces the chooser's default preview area.
        chooser.setPreviewPanel(new JPanel());

        // The dialog is modal, takes this editor as its OK listener and has no cancel listener, so
        // Cancel leaves the stored color unchanged.
        chooserDialog = JColorChooser.createDialog(
                SingletonDialog.getInstance(),
                LocalizedStrings.lookup(strings[1]), true, chooser, this, null);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try{
            if(!(strings[0].equals(evt.getActionCommand()))){
                color = chooser.getColor(); // keep the chosen color
            }
            else{
                swatchButton.setBackground(color); // show current editor color
                chooser.setColor(color); // show current editor color
                // The dialog is modal, so this call blocks until OK or Cancel closes it; by then
                // an OK click has already stored the new color.
                chooserDialog.setVisible(true);
                // Stopping the edit makes the table read getCellEditorValue and write the stored
                // color back into the cell.
                fireEditingStopped(); // notify table of editing finished
                if(BasePanel.instanceCount != 0){
                    color = chooser.getColor(); // keep the chosen color
                }
            }
        }catch (RuntimeException re){
            throw re;
        }
    }

    @Override
    public Color getCellEditorValue() {
        return color;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The cast throws ClassCastException if the cell holds anything other than a Color, so
        // this editor belongs only on Color columns.
        color = (Color) value; // remember the edited cell's color
        return swatchButton;
    }

    // strings are stored XOR-encoded with a five-value key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(encoded[n]);
        }
        strings = decoded;
    }

}
