/*
 * Table cell renderer that shows String values in a label with a leading space, using the full
 * value as its tooltip.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TextCellRenderer extends DefaultTableCellRenderer
{
  final DataTablePanel owner;

  TextCellRenderer(DataTablePanel paramDataTablePanel)
  {
    this.owner = paramDataTablePanel;
  }

  @Override
  public Component getTableCellRendererComponent(JTable paramJTable, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2)
  {
    // A new label is built on every call, so the selection and focus flags have no effect and
    // non-String values show as an empty cell.
    JLabel localJLabel = new JLabel();
    try
    {
      if ((paramObject instanceof String))
      {
        localJLabel.setToolTipText((String)paramObject);
        localJLabel.setText(" " + (String)paramObject);
      }
      return localJLabel;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
  }
}
