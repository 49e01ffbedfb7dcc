package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener {
   final LayoutPanelDialog owner;

   DelegatingActionListener(final LayoutPanelDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(final ActionEvent actionEvent) {
      LayoutPanelDialog.dispatchNone(this.owner, actionEvent);
   }
}
