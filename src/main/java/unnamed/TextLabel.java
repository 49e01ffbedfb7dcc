/*
 * Swing label that only passes its title text to JLabel.
 */
package unnamed;

import javax.swing.JLabel;

public class TextLabel extends JLabel {

  public TextLabel(String title) {
    super(title);
  }
}
