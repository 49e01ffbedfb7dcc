/*
 * Renders table cells as fresh JLabels with a leading space before the text; String values become
 * their own tooltip, while Integer values get a tooltip looked up through LocalizedStrings. Row 0
 * is drawn opaque light grey, and only its first two columns show text, and only when
 * BasePanel.instanceCount is zero.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TooltipCellRenderer extends DefaultTableCellRenderer {
    final TrackTablePanel model;
    private static final String tooltipText;

    TooltipCellRenderer(TrackTablePanel model) {
        super();
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        int instanceCount = BasePanel.instanceCount;
        // A new label is built per call instead of reusing the renderer, so isSelected and
        // hasFocus have no effect on the look; values that are neither String nor Integer give an
        // empty label.
        JLabel label = new JLabel();
        if (value instanceof String) {
            label.setToolTipText((String)value);
            label.setText(" " + (String)value);
        } else if (value instanceof Integer) {
            label.setToolTipText(LocalizedStrings.lookup(tooltipText));
            label.setText(" " + value.toString());
        }

        if (row != 0) {
            return label;
        }

        // first row: grey background, text only in the first two columns
        label.setOpaque(true);
        label.setBackground(Color.lightGray);
        if (column == 1 || column == 0) {
            label.setToolTipText((String)value);
            label.setText(" " + (String)value);
            // With any other instance count, columns 0 and 1 fall through and are blanked like the
            // rest of row 0.
            if (instanceCount == 0) {
                return label;
            }
        }

        label.setToolTipText("");
        label.setText("");
        return label;
    }

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // each character is XOR-ed with a mask chosen by its position modulo 5
        if (chars.length > 0) do {
            int mask;
            switch(i % 5) {
            case 0:
                mask = 121;
                break;
            case 1:
                mask = 122;
                break;
            case 2:
                mask = 82;
                break;
            case 3:
                mask = 55;
                break;
            default:
                mask = 100;
            }
            chars[i] = (char)(chars[i] ^ mask);
            ++i;
        } while (i < chars.length);
        tooltipText = (new String(chars)).intern();
    }
}
