/*
 * Stop button action: dispatches a StatusText on the session channel, with this listener as its
 * source, kind 1 and value 0.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopButtonListener
  implements ActionListener
{
  final TransportPanel owner;

  StopButtonListener(TransportPanel paramController2)
  {
    this.owner = paramController2;
  }

  @Override
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    EventBus.dispatchSession(new StatusText(this, 1, Integer.valueOf(0)));
  }
}
