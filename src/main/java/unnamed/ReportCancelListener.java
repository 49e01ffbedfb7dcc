package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportCancelListener
  implements ActionListener
{
  final AppWindow owner;

  ReportCancelListener(AppWindow paramAppWindow)
  {
    this.owner = paramAppWindow;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    AppWindow.handleAction(this.owner, paramActionEvent);
  }
}
