/*
 * Edits a table cell with one of two combo boxes, chosen per row: rows for which
 * TrackTablePanel.isTenAt reports true get the secondary combo, and all other rows get the primary
 * one. Both combos notify this editor when they fire an action. The editor records which combo
 * fired and stops editing, so the committed value is read from that combo.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ComboCellEditor extends DefaultCellEditor implements ActionListener {
   private static final long serialVersionUID = 7052501827371686292L;
   private JComboBox primaryCombo;
   private JComboBox secondaryCombo;
   private JComboBox selectedCombo;
   final TrackTablePanel owner;

   public ComboCellEditor(TrackTablePanel owner, JComboBox primary, JComboBox secondary) {
      // Only the secondary combo is handed to DefaultCellEditor; the primary one is returned and
      // read solely through the overrides below.
      super(secondary);
      this.owner = owner;
      this.primaryCombo = primary;
      this.secondaryCombo = secondary;
      primary.addActionListener(this);
      secondary.addActionListener(this);
   }

   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      try {
         if (TrackTablePanel.isTenAt(this.owner, row)) {
            this.secondaryCombo.setSelectedItem(table.getValueAt(row, column));
            return this.secondaryCombo;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      this.primaryCombo.setSelectedItem(table.getValueAt(row, column));
      return this.primaryCombo;
   }

   public boolean stopCellEditing() {
      return super.stopCellEditing();
   }

   public void cancelCellEditing() {
      super.cancelCellEditing();
   }

   public Object getCellEditorValue() {
      // selectedCombo is set only in actionPerformed, so the value comes from whichever combo
      // fired last.
      return this.selectedCombo.getSelectedItem();
   }

   public void actionPerformed(ActionEvent event) {
      this.selectedCombo = (JComboBox)event.getSource();
      this.stopCellEditing();
   }
}
