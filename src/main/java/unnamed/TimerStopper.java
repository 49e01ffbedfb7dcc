/*
 * Stops the Swing Timer that fired the event, so that timer ends after one firing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class TimerStopper implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    ((Timer) e.getSource()).stop();
  }

}
