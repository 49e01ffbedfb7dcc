/*
 * Renders JTable header cells centred, copying orientation, colours and font from the table's
 * header, or from UIManager defaults when there is none, and gives each cell a tooltip. The
 * strings table, XOR-decoded once when the class loads, supplies the UIManager keys and the
 * LocalizedStrings keys. A header whose text equals one of five looked-up labels gets the paired
 * looked-up tooltip; any other header shows its own text as its tooltip. One instance is returned
 * for every cell, so each call sets all of these properties again.
 */
package unnamed;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * This cell renderer displays JTable headers and sets a tooltip for
 * some known column names.
 *
 */
class TooltipHeaderRenderer extends DefaultTableCellRenderer {

   /**
    * The owning table panel.
    * 
    */
   final DataTablePanel tableModel;


   /**
    * Constructor for our renderer.  The default horizontal alignment is set to
    * {@link SwingConstants#CENTER CENTER}.
    */
   public TooltipHeaderRenderer(DataTablePanel tableModel) {
      super();
      this.tableModel = tableModel;
      setHorizontalAlignment(SwingConstants.CENTER);
      setOpaque(true);
      // Taking the border from UIManager lets it follow the current look and feel; updateUI
      // repeats this step.
      setBorder(UIManager.getBorder(strings[13]));
   }


   /* (non-Javadoc)
    * @see javax.swing.table.DefaultTableCellRenderer#updateUI()
    */
   @Override
   public void updateUI() {
      super.updateUI();
      // Reapplied after super.updateUI so that a look-and-feel change picks up the new header
      // border.
      setBorder(UIManager.getBorder(strings[13]));
   }


   /* (non-Javadoc)
    * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
    *      java.lang.Object, boolean, boolean, int, int)
    */
   @Override
   public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      
      // obtain header properties from the JTable if possible, else use the UI defaults
      JTableHeader header = table != null ? table.getTableHeader() : null;
      // Enabled state and styling are set on every call because this one component is reused for
      // all header cells.
      if (header != null) {
         setEnabled(true);
         setComponentOrientation(header.getComponentOrientation());
         setForeground(header.getForeground());
         setBackground(header.getBackground());
         setFont(header.getFont());
      } else {
         // With no table or no header, UIManager supplies the colours and font, and the
         // orientation stays UNKNOWN.
         setEnabled(true);
         setComponentOrientation(ComponentOrientation.UNKNOWN);
         setForeground(UIManager.getColor(strings[5]));
         setBackground(UIManager.getColor(strings[12]));
         setFont(UIManager.getFont(strings[2]));
      }
      
      // Precondition: value must be a non-null String; otherwise the casts below throw
      // ClassCastException or NullPointerException.
      setValue(value);
      
      // Label and tooltip index pairs are (8,6), (3,0), (7,11), (10,9) and (4,1); only the first
      // matching label applies.
      if(((String) value).equals(LocalizedStrings.lookup(strings[8]))) {
         setToolTipText(LocalizedStrings.lookup(strings[6]));
      }
      else if(((String) value).equals(LocalizedStrings.lookup(strings[3]))) {
         setToolTipText(LocalizedStrings.lookup(strings[0]));
      }
      else if(((String) value).equals(LocalizedStrings.lookup(strings[7]))) {
         setToolTipText(LocalizedStrings.lookup(strings[11]));
      }
      else if(((String) value).equals(LocalizedStrings.lookup(strings[10]))) {
         setToolTipText(LocalizedStrings.lookup(strings[9]));
      }
      else if(((String) value).equals(LocalizedStrings.lookup(strings[4]))) {
         setToolTipText(LocalizedStrings.lookup(strings[1]));
      }
      else
         setToolTipText((String) value); // default case
      
      return this;
   }

   /**
    * Indexes 2, 5, 12 and 13 serve as UIManager keys; the remaining ten are label and tooltip
    * keys.
    */
   private static final String[] strings;

   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
      strings = new String[encoded.length];
      // Each entry is decoded once, and each result keeps the index of its encoded form.
      for (int n = 0; n < encoded.length; n++) {
         strings[n] = decode(encoded[n]);
      }
   }

   // XORs each character with a key that repeats every five characters
   private static String decode(String s) {
      char[] cs = s.toCharArray();
      // The key depends on the position modulo 5, cycling 30, 46, 25, 17, 73; for example,
      // position 7 uses key 25.
      for (int i = 0; i < cs.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 30;
               break;
            case 1:
               key = 46;
               break;
            case 2:
               key = 25;
               break;
            case 3:
               key = 17;
               break;
            default:
               key = 73;
               break;
         }
         cs[i] = (char) (cs[i] ^ key);
      }
      return new String(cs).intern();
   }
}
