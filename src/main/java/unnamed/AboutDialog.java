/*
 * Builds and shows a modal dialog that stacks an icon, a bold title and a smaller version line,
 * centered over the given frame. The constructor sets modality, then buildContent fills, packs,
 * places and shows the window. Because the dialog is modal, setVisible(true) blocks, so neither
 * the constructor nor showAbout returns until the dialog closes. Text, image name and font family
 * all come from stringTable, filled once by the static initializer.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A small window describing this application.
 */
@SuppressWarnings("serial")
public class AboutDialog extends JDialog {
  
  @Deprecated
  public AboutDialog(JFrame frame) {
    super(frame);
    // Modality must be set before buildContent calls setVisible, or the dialog would open
    // non-modal and the constructor would return at once.
    setModal(true);
    buildContent(frame);
  }
  
  private void buildContent(JFrame frame) {
    setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
    // Fill in the content
    JLabel ico = new JLabel(new ImageIcon(
        UiLayout.loadImage(stringTable[2])));
    JLabel title = new JLabel(
        LocalizedStrings.lookup(stringTable[5]));
    // Only entry 3 goes through the lookup; entries 0 and 4 are appended as they are.
    JLabel version = new JLabel(LocalizedStrings.lookup(
        stringTable[3]) +
        stringTable[0]
        + stringTable[4] + "");

    // Apply alignments
    ico.setAlignmentX(Component.CENTER_ALIGNMENT);
    title.setAlignmentX(Component.CENTER_ALIGNMENT);
    version.setAlignmentX(Component.CENTER_ALIGNMENT);
    title.setFont(new Font(stringTable[1], Font.BOLD, 14));
    version.setFont(new Font(stringTable[1], Font.PLAIN, 10));

    // Insert space and elements
    add(Box.createRigidArea(new Dimension(0, 3)));
    add(ico);
    add(Box.createRigidArea(new Dimension(0, 8)));
    add(title);
    // This is the only spacer with nonzero width, so its 280 pixels set the packed dialog's
    // minimum width.
    add(Box.createRigidArea(new Dimension(280, 9)));
    add(version);
    add(Box.createRigidArea(new Dimension(0, 27)));
    // pack runs after every add so the size fits all content; centering comes after pack so it
    // uses that final size.
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }
  
  public static void showAbout(JFrame parent) {
    new AboutDialog(parent);
  }

  private static final String[] stringTable;

  static {
    String[] encoded = { "", "", "", "", "", "" };
    String[] stringTable0 = new String[encoded.length];
    // Each char is XORed with one of five keys chosen by index mod 5; for example, index 7 gives 7
    // % 5 = 2, so key 10.
    for (int s = 0; s < encoded.length; s++) {
      char currentChar;
      char[] temp = encoded[s].toCharArray();
      for (int u = 0, n = temp.length; u < n; u++) {
        currentChar = temp[u];
        switch (u % 5) {
        case (0):
          currentChar ^= 108;
          break;
        case (1):
          currentChar ^= 95;
          break;
        case (2):
          currentChar ^= 10;
          break;
        case (3):
          currentChar ^= 36;
          break;
        default:
          currentChar ^= 92;
        }
        temp[u] = currentChar;
      }
      stringTable0[s] = new String(temp).intern();
    }
    stringTable = stringTable0;
  }

}
