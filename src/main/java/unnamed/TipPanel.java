/*
 * Builds a vertical tip page on an ImagePanel background whose bottom controls depend on a
 * Direction. A next direction shows only a Next button, next_back shows Back and Next, and other
 * directions leave the panel empty beyond its layout. Every button forwards clicks to the
 * constructor's ActionListener, and refresh moves focus to Next when it exists.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class TipPanel extends ImagePanel implements ActionComponent {

  private Direction direction;
  private ActionListener listener;
  private JButton focusButton;


  public TipPanel (String homeImage, Direction direction,
      ActionListener actionListener) {

    super (homeImage);
    this.direction = direction;
    listener = actionListener;
    build ();
  }

  private void build () {

    setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));
    // getSwitchMap gives 1 for next and 2 for next_back; tips (3), none (4) and any slot left at 0
    // reach the default case and add nothing.
    switch (getSwitchMap ()[direction.ordinal ()]) {
    default:
      return;
    case 1:
      // The vertical strut pushes the button row down the panel, 386 pixels here and 448 for the
      // two-button row.
      add (Box.createRigidArea (new Dimension (0, 386)));
      add (createFooter ());
      break;
    case 2:
      add (Box.createRigidArea (new Dimension (0, 448)));
      add (createButtonRow ());
    }
  }

  @Override
  public JComponent initLayout () {
    return this;
  }

  private JPanel createButtonRow () {
    JPanel drawPanel = new JPanel ();
    drawPanel.setLayout (new BoxLayout (drawPanel, BoxLayout.X_AXIS));
    drawPanel.setOpaque (false);
    drawPanel.setAlignmentX (JPanel.LEFT_ALIGNMENT);
    JButton backButton = new BackButton ();
    backButton.setVisible (true);
    backButton.setBorderPainted (false);
    backButton.setFocusPainted (false);
    backButton.setContentAreaFilled (false);
    backButton.addActionListener (listener);
    focusButton = new NextButton ();
    focusButton.setVisible (true);
    focusButton.setBorderPainted (false);
    focusButton.setFocusPainted (false);
    focusButton.setContentAreaFilled (false);
    focusButton.addActionListener (listener);
    drawPanel.add (Box.createRigidArea (new Dimension (287, 0)));
    drawPanel.add (backButton);
    drawPanel.add (Box.createRigidArea (new Dimension (122, 0)));
    drawPanel.add (focusButton);
    return drawPanel;
  }

  @Override
  public void setTarget (OptionDialog dialog) {
  }

  @Override
  public void actionPerformed (ActionEvent event) {
  }

  private JPanel createFooter () {
    JPanel drawPanel = new JPanel ();
    drawPanel.setLayout (new BoxLayout (drawPanel, BoxLayout.X_AXIS));
    drawPanel.setOpaque (false);
    drawPanel.setAlignmentX (JPanel.LEFT_ALIGNMENT);
    focusButton = new NextButton ();
    focusButton.setVisible (true);
    focusButton.setBorderPainted (false);
    focusButton.setFocusPainted (false);
    focusButton.setContentAreaFilled (false);
    focusButton.addActionListener (listener);
    // The leading strut is 454 pixels when the default locale equals Locale.GERMAN and 500
    // otherwise, which shifts where the Next button sits.
    if (LocalizedStrings.findDefaultLocale ().equals (Locale.GERMAN))
      drawPanel.add (Box.createRigidArea (new Dimension (454, 0)));
    else
      drawPanel.add (Box.createRigidArea (new Dimension (500, 0)));
    drawPanel.add (focusButton);
    return drawPanel;
  }

  @Override
  public void refresh () {
    // focusButton stays null only when build took the default branch, so refresh then does
    // nothing.
    if (focusButton != null)
      focusButton.requestFocus ();
  }

  /**
   * Lazily builds and caches a table from Direction ordinal to case number; a NoSuchFieldError on
   * any constant leaves that slot 0, which build handles as the default case.
   */
  static int[] getSwitchMap () {
    int[] switchMap = TipPanel.switchMap;
    final int[] newMap;
    if (switchMap == null) {
      newMap = new int[Direction.values ().length];
      try {
        newMap[Direction.next.ordinal ()] = 1;
      }
      catch (NoSuchFieldError e) {
      }
      try {
        newMap[Direction.next_back.ordinal ()] = 2;
      }
      catch (NoSuchFieldError e) {
      }
      try {
        newMap[Direction.tips.ordinal ()] = 3;
      }
      catch (NoSuchFieldError e) {
      }
      try {
        newMap[Direction.none.ordinal ()] = 4;
      }
      catch (NoSuchFieldError e) {
      }
      switchMap = TipPanel.switchMap = newMap;
    }
    return switchMap;
  }
  private static int []switchMap;
}
