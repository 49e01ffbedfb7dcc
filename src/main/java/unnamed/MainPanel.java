/*
 * Draws a white panel with an image centred in it and one launch button below a fixed-height gap;
 * pressing the button dispatches a CommandEvent with code 27 through EventBus. A locale check
 * compares the default locale's language with one built from a stored string and switches the
 * button label, the horizontal offset and the image between two variants. The layout is a
 * horizontal box holding a left spacer and a vertical column of spacer then button, and
 * paintComponent resizes both spacers on every paint. The last panel constructed is kept in a
 * static field.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

class MainPanel extends JPanel implements ActionListener {
   private Component leftSpacer;
   private Component verticalSpacer;
   private ImageButton launchButton;
   /**
    * Assigned at the end of the constructor, after buildLayout has created the button.
    */
   private static MainPanel instance;
   /**
    * Height in pixels of the rigid area above the button; paintComponent reapplies it on each
    * paint.
    */
   private int panelHeight = 330;
   private static final String[] stringTable;

   public MainPanel() {
      ErrorLog.log(stringTable[0], LogCategory.LOG_SYSTEM, Level.FINE);
      this.setOpaque(false);
      this.setVisible(true);
      this.repaint();
      this.doLayout();
      this.buildLayout();
      instance = this;
      this.repaint();
   }

   private void buildLayout() {
      // Axis 0 is BoxLayout.X_AXIS, so the spacer and the button column sit side by side; the
      // column below uses axis 1, Y_AXIS.
      this.setLayout(new BoxLayout(this, 0));
      this.setAlignmentX(1.0F);
      this.setAlignmentY(0.0F);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, 1));
      buttonPanel.setOpaque(false);
      String label = stringTable[1];
      if (this.isSpecialLocale()) {
         label = stringTable[2];
      }

      this.launchButton = new ImageButton(label);
      this.launchButton.addActionListener(this);
      // Starts with zero width; paintComponent sets the real width from the current panel width.
      this.leftSpacer = Box.createRigidArea(new Dimension(0, 0));
      this.verticalSpacer = Box.createRigidArea(new Dimension(0, this.panelHeight));
      this.add(this.leftSpacer);
      buttonPanel.add(this.verticalSpacer);
      buttonPanel.add(this.launchButton);
      this.add(buttonPanel);
   }

   private boolean isSpecialLocale() {
      return LocalizedStrings.findDefaultLocale().getLanguage().equals((new Locale(stringTable[3], "", "")).getLanguage());
   }

   protected void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      super.paintComponent(g2);
      g2.setColor(new Color(255, 255, 255));
      g2.fillRect(0, 0, this.getWidth(), this.getHeight());
      if (this.leftSpacer != null) {
         // With a panel 800 pixels wide the spacer becomes 400 - 192 = 208 pixels, or 400 - 212 =
         // 188 in the special locale; a panel narrower than 384 pixels yields a negative width.
         int leftWidth = this.getWidth() / 2 - 192;
         if (this.isSpecialLocale()) {
            leftWidth = this.getWidth() / 2 - 212;
         }

         // All four sizes are set because BoxLayout takes minimum, preferred and maximum sizes
         // into account, so setting only one would not pin the width.
         this.leftSpacer.setSize(new Dimension(leftWidth, 0));
         this.leftSpacer.setPreferredSize(new Dimension(leftWidth, 0));
         this.leftSpacer.setMaximumSize(new Dimension(leftWidth, 0));
         this.leftSpacer.setMinimumSize(new Dimension(leftWidth, 0));
         this.verticalSpacer.setSize(new Dimension(0, this.panelHeight));
         this.verticalSpacer.setPreferredSize(new Dimension(0, this.panelHeight));
         this.verticalSpacer.setMaximumSize(new Dimension(0, this.panelHeight));
         this.verticalSpacer.setMinimumSize(new Dimension(0, this.panelHeight));
         this.doLayout();
      }

      Image img = UiLayout.uiImage08;
      if (this.isSpecialLocale()) {
         img = UiLayout.uiImage09;
      }

      // Centres the image: for an 800 by 600 panel and a 300 by 200 image, it is drawn at (250,
      // 200).
      g2.drawImage(img, this.getWidth() / 2 - img.getWidth(this) / 2, this.getHeight() / 2 - img.getHeight(this) / 2, this);
   }

   public void actionPerformed(ActionEvent evt) {
      try {
         if (evt.getSource().equals(this.launchButton)) {
            EventBus.dispatchCommand(new CommandEvent(this, 27, (String)null));
         }

      } catch (RuntimeException e) {
         throw e;
      }
   }

   static {
      String[] encoded = { "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         int i = 0;
         // each character is XOR-ed with a mask chosen by its position modulo 5
         if (chars.length > 0) do {
            int mask;
            switch (i % 5) {
            case 0:
               mask = 20;
               break;
            case 1:
               mask = 52;
               break;
            case 2:
               mask = 68;
               break;
            case 3:
               mask = 62;
               break;
            default:
               mask = 18;
            }
            chars[i] = (char)(chars[i] ^ mask);
            i++;
         } while (i < chars.length);
         decoded[n] = (new String(chars)).intern();
      }
      stringTable = decoded;
   }
}
