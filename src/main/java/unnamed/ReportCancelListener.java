/*
 * Forwards the Cancel button's clicks to ReportForm.handleAction with its form; since the source
 * is not the send button, that disposes the form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportCancelListener
  implements ActionListener
{
  final ReportForm owner;

  ReportCancelListener(ReportForm form)
  {
    this.owner = form;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    ReportForm.handleAction(this.owner, paramActionEvent);
  }
}
