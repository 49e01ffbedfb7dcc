/*
 * Builds a fixed-size agreement screen. A transparent, read-only editor pane sits inside a
 * bordered scroll area and shows text loaded from a localized resource, with accept, decline and
 * close buttons placed at absolute coordinates. The ActionListener passed to the constructor
 * receives accept and decline clicks, while the close button and hyperlinks go to listener objects
 * that are given this panel. Static package-level accessors hand the accept button, editor pane
 * and two predefined cursors to other classes. Every text key comes from a string table built in
 * the static initializer, which runs before any constructor can index it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkListener;

public class AgreementPanel extends ImagePanel {

   /**
    * Assigned inside the constructor's try block; because the catch only rethrows, every panel
    * that finishes construction has it set.
    */
   private final JScrollPane scrollPane;
   private final JEditorPane editorPane = new JEditorPane();
   private final JButton acceptButton = new JButton(UiLayout.navIcon08);
   private final JButton declineButton = new JButton(UiLayout.navIcon09);
   private final JButton closeButton = new JButton(UiLayout.navIcon07);
   /**
    * Both cursors are created in the static initializer after the string table and are reachable
    * from outside only through the static getters below.
    */
   private static final Cursor defaultCursor;
   private static final Cursor handCursor;

   /**
    * Inside the constructor, plain linkListener names the ActionListener parameter, so this
    * hyperlink listener is reached there as this.linkListener.
    */
   HyperlinkListener linkListener = new HyperlinkCursorListener(this);

   public AgreementPanel(ActionListener linkListener) {
      super(LocalizedStrings.lookup(strings[5]));

      // Captures the shared flag before anything is built so the end of the constructor can store
      // its negation.
      boolean f = OptionDialog.flag;

      setPreferredSize(new Dimension(770, 547));
      setMinimumSize(new Dimension(770, 547));
      // With no layout manager every child needs explicit bounds, which is why each component
      // added below calls setBounds.
      setLayout(null);

      JPanel textPane = new JPanel();
      textPane.setLayout(new BorderLayout(0, 0));
      textPane.setOpaque(false);
      // After the 6-pixel top and bottom struts, the 8-pixel left strut and the 15-pixel right
      // strut, the centre left for the scroll pane is 535 by 267 pixels, less the one-pixel line
      // border on each side.
      textPane.setBounds(106, 150, 558, 279);

      Component topGlue = Box.createVerticalStrut(6);
      Component bottomGlue = Box.createVerticalStrut(6);
      Component leftGlue = Box.createHorizontalStrut(8);
      Component rightGlue = Box.createHorizontalStrut(15);

      textPane.add(topGlue, BorderLayout.NORTH);
      textPane.add(bottomGlue, BorderLayout.SOUTH);
      textPane.add(leftGlue, BorderLayout.WEST);
      textPane.add(rightGlue, BorderLayout.EAST);

      editorPane.setEditable(false);
      editorPane.setOpaque(false);
      editorPane.setBorder(BorderFactory.createEmptyBorder());
      editorPane.setContentType(strings[10]);
      editorPane.addHyperlinkListener(this.linkListener);

      // The resource name is the localized lookup with "a" appended, and the whole stream is read
      // into one string before any substitution.
      String eulaFile = StreamUtil.readAll(UiLayout.class
            .getResourceAsStream(LocalizedStrings.lookup(strings[12]) + "a"));

      // Spaces in the application directory are replaced first, then every occurrence of the
      // table's placeholder entry in the text is replaced by that path.
      String appPath = Constants.appDir.replace(" ", strings[6]);
      eulaFile = eulaFile.replace(strings[11], appPath);

      try {
         ErrorLog.log(new StringBuilder(strings[0]).append(eulaFile).toString(), LogCategory.LOG_SYSTEM, Level.FINER);

         editorPane.setText(eulaFile);
         // Moves the caret back to the start so the scroll pane opens at the top rather than
         // wherever setText left the caret.
         editorPane.setCaretPosition(0);

         scrollPane = new JScrollPane(editorPane);
         scrollPane.getViewport().setOpaque(false);
         scrollPane.setOpaque(false);
         scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
         scrollPane.setBorder(BorderFactory.createEmptyBorder());
         scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
         scrollPane.getVerticalScrollBar().setOpaque(false);
         // Unit scrolling moves the view 7 pixels per step.
         scrollPane.getVerticalScrollBar().setUnitIncrement(7);
         scrollPane.getVerticalScrollBar().setUI(new ZeroSizeScrollBarUI());

         textPane.add(scrollPane);

         textPane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));

         add(textPane);

         acceptButton.setBounds(494, 441, 170, 49);
         acceptButton.setName(strings[9]);
         acceptButton.setBorderPainted(false);
         acceptButton.setFocusPainted(false);
         acceptButton.setContentAreaFilled(false);
         acceptButton.setCursor(UiLayout.buttonCursor);

         add(acceptButton);

         declineButton.setBounds(373, 458, 101, 21);
         declineButton.setName(strings[2]);
         declineButton.setBorderPainted(false);
         declineButton.setFocusPainted(false);
         declineButton.setContentAreaFilled(false);
         declineButton.setCursor(UiLayout.buttonCursor);

         add(declineButton);

         // Evaluates to x 676 and y 511; with a height of 24 the button ends at 535, inside the
         // 547-pixel panel height.
         closeButton.setBounds(756 - 80, 590 - 79, 82, 24);
         closeButton.setName(strings[7]);
         closeButton.setBorderPainted(false);
         closeButton.setFocusPainted(false);
         closeButton.setContentAreaFilled(false);
         closeButton.setCursor(UiLayout.buttonCursor);
         closeButton.addActionListener(new WebPageListener(this));

         add(closeButton);

         // A null argument leaves accept and decline with no listeners, while the close button was
         // already wired above regardless.
         if (linkListener != null) {
            acceptButton.addActionListener(linkListener);
            declineButton.addActionListener(linkListener);
         }
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         // When AppEvent.enabled is false the constructor returns here and the shared flag keeps
         // its value; otherwise the flag ends up as the opposite of what was read at the start.
         if (!AppEvent.enabled) {
            return;
         }
      } catch (RuntimeException e) {
         try {
            throw e;
         } catch (RuntimeException e1) {
            throw e1;
         }
      }

      OptionDialog.flag = !f;
   }

   /**
    * Static accessors that take the panel as a parameter let other classes in the package reach
    * these private components.
    */
   static JButton getAcceptButton(AgreementPanel panel) {
      return panel.acceptButton;
   }

   static JEditorPane getEditorPane(AgreementPanel panel) {
      return panel.editorPane;
   }

   static Cursor getHandCursor() {
      return handCursor;
   }

   static Cursor getDefaultCursor() {
      return defaultCursor;
   }

   private static final String[] strings;

   static {
      // string table, each entry XOR-decoded with a repeating five-value key
      String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
      // Each of the 13 entries is decoded by XOR-ing every character with a key chosen by its
      // index modulo 5, so index 7 uses the same key as index 2; the results are interned.
      String[] decoded = new String[13];
      for (int n = 0; n < decoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
               case 0:
                  mask = 2;
                  break;
               case 1:
                  mask = 107;
                  break;
               case 2:
                  mask = 74;
                  break;
               case 3:
                  mask = 12;
                  break;
               default:
                  mask = 84;
                  break;
            }
            chars[index] = (char) (chars[index] ^ mask);
         }
         decoded[n] = new String(chars).intern();
      }
      strings = decoded;
      // Static fields, so every panel shares the same two AWT predefined cursor instances.
      defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
   }
}
