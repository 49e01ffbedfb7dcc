package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Hands action events to the mail reporter for the wrapped panel.
class ForwardingActionListener implements ActionListener {

  final PanelHelper target;
  
  ForwardingActionListener(PanelHelper peer) {
    this.target = peer;
  }

  public void actionPerformed(ActionEvent event) {
    MailReporter.handle(target);
  }

} // ForwardingActionListener
