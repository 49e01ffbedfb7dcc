/*
 * Forwards each action event it receives to WizardWindow.invokeNext, together with the
 * WizardWindow this listener was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegateListener implements ActionListener {
    final WizardWindow owner;

   ActionDelegateListener(WizardWindow wizardWindow) {
      super();
        owner = wizardWindow;
    }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      WizardWindow.invokeNext(owner, actionEvent);
   }

}
