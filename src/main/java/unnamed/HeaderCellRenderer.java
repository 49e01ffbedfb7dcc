/*
 * Renders JTable header cells as centered, opaque labels. Each cell takes its orientation, colours
 * and font from the table's header when one exists, and otherwise from look-and-feel defaults read
 * from UIManager. As with DefaultTableCellRenderer, one instance is reconfigured and returned for
 * every cell.
 */
package unnamed;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer 
{
   final InstrumentPanel owner;
   public HeaderCellRenderer (InstrumentPanel owner)
   {
      this.owner = owner;
      this.setHorizontalAlignment (SwingConstants.CENTER);
      this.setOpaque (true);
      // The border is looked up from UIManager under key S[0]. updateUI repeats this lookup, so a
      // look-and-feel change picks up the current border.
      this.setBorder (UIManager.getBorder(S[0])); 
   }
   
   @Override
   public void updateUI()
   {
      super.updateUI ();
      setBorder (UIManager.getBorder(S[0])); 
   }
   
   @Override
   public Component getTableCellRendererComponent (JTable table,
         Object value, boolean isSelected, boolean hasFocus, int row,
         int column)
   {
      // A null table, or a table without a header, leaves header null and sends control to the
      // UIManager branch below.
      JTableHeader header = table != null ? table.getTableHeader () : null;
      if (header != null)
      {
         this.setEnabled (true);
         this.setComponentOrientation (header.getComponentOrientation ());
         this.setForeground (header.getForeground ());         
         this.setBackground (header.getBackground ());
         this.setFont (header.getFont ());
      }
      if (header == null || BasePanel.flag != 0)
      {
         this.setEnabled (true);
         this.setComponentOrientation (ComponentOrientation.UNKNOWN);
         this.setForeground (UIManager.getColor (S[3]));
         this.setBackground (UIManager.getColor (S[2]));
         this.setFont (UIManager.getFont (S[1]));
      }
      // setValue sets the label text to the value's toString, and to empty text when the value is
      // null.
      this.setValue (value);
      return this;
   }
   
   /**
    * UIManager keys, decoded once at class load. Going by their uses, S[0] is the border key, S[1]
    * the font, S[2] the background and S[3] the foreground.
    */
   private static final String[] S = {
      decode (""), decode (""), decode (""), decode ("")
   };

   // XOR-decodes an obfuscated string literal
   private static String decode (String s)
   {
      // The XOR key repeats every five characters: index i uses the key for i % 5, so indices 2
      // and 7 share a key.
      char[] chars = s.toCharArray ();
      int i = 0;
      if (chars.length > 0) do
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 127;
               break;
            case 1:
               key = 84;
               break;
            case 2:
               key = 95;
               break;
            case 3:
               key = 46;
               break;
            default:
               key = 12;
               break;
         }
         chars[i] ^= key;
         i++;
      }
      while (i < chars.length);
      return new String (chars).intern ();
   }
}
