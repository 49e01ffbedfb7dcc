package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener2
  implements ActionListener
{
  final AppWindow owner;

  PanelActionListener2(AppWindow paramAppWindow)
  {
    this.owner = paramAppWindow;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    AppWindow.handleAction(this.owner, paramActionEvent);
  }
}
