/*
 * Builds a settings page with name, host and password fields, each loaded from SettingsStore and
 * written back as the user types. The panel is the key and focus listener for all three fields.
 * keyReleased persists edits, and the focus handlers switch MainWindow's shortcuts off and on. The
 * typed password itself is not stored: only its length and a hash from ObjectChannel.hashString
 * are saved, and restorePasswordMask refills the field with that many placeholder characters.
 * buildLayout runs from update and places the fields in a SpringLayout grid, with a small hint
 * label and a wrapped read-only text area positioned by explicit constraints.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class CredentialsPanel extends BasePanel implements KeyListener, FocusListener
{  
   private final JTextField nameField = new JTextField();
   private final JTextField hostField = new JTextField(35);
   private final JPasswordField passwordField = new JPasswordField(35);
   
   @Override
   protected void update (AppContext appContext)
   {
      this.buildLayout ();
   }
   
   private void buildLayout ()
   {
      this.setLayout (new BorderLayout());
      JPanel panel = new JPanel ();
      SpringLayout layout = new SpringLayout ();
      panel.setLayout (layout);
      JLabel label = new JLabel(LocalizedStrings.lookup(S[10]) + S[11]);
      // The name is read from settings key S[8], falling back to S[5]. keyReleased and focusLost
      // write back that same fallback when the field is emptied.
      this.nameField.setText (SettingsStore.getInstance().getValueOrDefault(S[8], S[5]));
      this.nameField.addKeyListener (this);
      this.nameField.addFocusListener (this);
      label.setLabelFor (this.nameField);
      panel.add (label);
      panel.add (this.nameField);
      // Two 1x15 fixed-size fillers take the second row. With three label/field pairs this makes
      // eight components, which exactly fills the 4-row by 2-column grid laid out below.
      Dimension fillDimension = new Dimension (1, 15);
      Box.Filler filler = new Box.Filler (fillDimension, fillDimension,
            fillDimension);
      panel.add (filler);
      filler = new Box.Filler (fillDimension, fillDimension, fillDimension);
      panel.add (filler);
      label = new JLabel(LocalizedStrings.lookup(S[4]) + S[11]);
      this.hostField.setText (SettingsStore.getInstance().getValue(S[6]));
      this.hostField.addKeyListener (this);
      this.hostField.addFocusListener (this);
      label.setLabelFor (this.hostField);
      panel.add (label);
      panel.add (this.hostField);
      label = new JLabel(LocalizedStrings.lookup(S[3]) + S[11]);
      // Shows placeholder characters instead of a real password. Their count comes from the stored
      // length under key S[14].
      this.restorePasswordMask ();
      this.passwordField.addKeyListener (this);
      this.passwordField.addFocusListener (this);
      label.setLabelFor (this.passwordField);
      panel.add (label);
      panel.add (this.passwordField);
      // Arranges the eight components added so far as 4 rows by 2 columns. The hint label and the
      // text area are added afterwards, so they stay outside the grid and are positioned by
      // explicit constraints.
      SpringGridUtil.layoutGrid (panel, 4, 2, 0, 0, 8, 10);
      JLabel hintLabel = this.createSmallLabel(LocalizedStrings.lookup(S[12]));
      panel.add (hintLabel);
      // Hangs the hint 4 pixels below the name field, in the gap left by the filler row, with its
      // left edge aligned to the field.
      layout.putConstraint (SpringLayout.NORTH, hintLabel, 4, 
            SpringLayout.SOUTH, this.nameField);
      layout
            .putConstraint (SpringLayout.WEST, hintLabel, 0, 
                  SpringLayout.WEST, this.nameField);
      JTextArea disclaimer = new JTextArea(
            LocalizedStrings.lookup(S[9]));
      disclaimer.setColumns (50);
      disclaimer.setFont (label.getFont ());
      disclaimer.setLineWrap (true);
      disclaimer.setWrapStyleWord (true);
      disclaimer.setEditable (false);
      // Copies the label's background into a plain new Color so the read-only text area matches
      // the panel behind it.
      Color bg = label.getBackground ();
      disclaimer.setBackground (new Color (bg.getRGB ()));
      panel.add (disclaimer);
      // At this point label refers to the password label, so the text area starts 25 pixels below
      // the last grid row and is left-aligned with it.
      layout.putConstraint (SpringLayout.WEST, disclaimer, 0, 
            SpringLayout.WEST, label);
      layout.putConstraint (SpringLayout.NORTH, disclaimer, 25, 
            SpringLayout.SOUTH, label);
      // Pinning the panel's own south edge to 350 gives the panel a definite preferred height
      // under SpringLayout.
      SpringLayout.Constraints constraints = layout.getConstraints (panel);
      constraints.setConstraint (SpringLayout.SOUTH, Spring.constant (350));
      this.add(panel, BorderLayout.CENTER);
   }
   
   /**
    * Keeps the default label font's name and style and sets the size to 11 points. Used for the
    * hint under the name field.
    */
   private JLabel createSmallLabel (String t)
   {
      JLabel label = new JLabel (t);
      Font f = label.getFont ();
      label.setFont (new Font (f.getFontName (), f.getStyle (), 11));
      return label;
   }
   
   @Override
   public String getTitle ()
   {
      return LocalizedStrings.lookup(S[13]);
   }

   @Override
   public void keyTyped (KeyEvent e)
   {   
   }

   @Override
   public void keyPressed (KeyEvent e)
   {   
   }

   @Override
   public void keyReleased (KeyEvent e)
   {
      int flag = BasePanel.flag;
      if (e.getSource() == this.nameField)
      {
         // An emptied name field stores the fallback S[5], the same default that buildLayout uses
         // when loading.
         if ("".equals (this.nameField.getText()))
         {
            SettingsStore.getInstance().setValue(S[8], S[5]);
            if (flag == 0)
            {
               return;
            }
         }
         SettingsStore.getInstance().setValue(S[8], this.nameField.getText());
         if (flag == 0)
         {
            return;
         }
      }
      if (e.getSource() == this.hostField)
      {
         SettingsStore.getInstance().setValue(S[6], this.hostField.getText());
         if (flag == 0)
         {
            return;
         }
      }
      if (e.getSource() == this.passwordField)
      {
         // getPassword hands back a char array whose contents are overwritten below, once the
         // length and hash have been stored.
         char[] passArray = this.passwordField.getPassword ();
         if (passArray.length == 0)
         {
            SettingsStore.getInstance().setValue(S[3], null);
         }
         // The length lets restorePasswordMask rebuild a mask of the same size. For example, a
         // 6-character password later reappears as six placeholder characters.
         SettingsStore.getInstance().setValue(S[14], Integer
               .toString (passArray.length));
         // Only the hash reaches the settings; the password characters themselves are never
         // written there.
         SettingsStore.getInstance().setValue(S[3], ObjectChannel.hashString(new String(
               passArray)));
         // Overwrites the copied characters so the plain password does not remain in this array.
         Arrays.fill (passArray, '0');
      }
   }

   @Override
   public void focusGained (FocusEvent e)
   {
      // Shortcuts stay off while any of the three fields has focus, and focusLost turns them back
      // on.
      MainWindow.disableShortcuts();
      if (e.getSource() == this.passwordField)
      {
         // Clears the mask so the user types a new password instead of appending to the
         // placeholder characters.
         this.passwordField.setText (null);
      }   
   }

   @Override
   public void focusLost (FocusEvent e)
   {
      MainWindow.enableShortcuts();
      if (e.getSource() == this.nameField)
      {
         // Leaving the name empty restores the fallback both on screen and in settings.
         if ("".equals (this.nameField.getText()))
         {
            this.nameField.setText (S[5]);
            SettingsStore.getInstance().setValue(S[8], S[5]);
         }
      }
      else if (e.getSource() == this.passwordField)
      {
         // Re-masks the field from the stored length. For example, if the field gains focus and
         // loses it again with no typing, the field is cleared and then shows the previous
         // length's mask again.
         this.restorePasswordMask ();
      }
   }
   
   private void restorePasswordMask ()
   {
      int size;
      try
      {
         // A missing or non-numeric stored length lands in the catch and is treated as 0, which
         // leaves the field empty.
         size = Integer.parseInt (SettingsStore.getInstance().getValueOrDefault(S[14],
               ""));
      }
      catch (NumberFormatException nfe)
      {
         size = 0;
      }
      char[] passArray = new char[size];
      // Fills the array from the end backward. The character chosen does not matter because the
      // password field displays echo characters.
      for (int i = passArray.length; i > 0;)
         passArray[--i] = 'a';
      this.passwordField.setText (new String (passArray));
   }
   
   /**
    * Settings keys and LocalizedStrings keys used by this panel, referenced as S[n] and built once
    * at class load.
    */
   private static final String[] S = {
      decode (""), decode (""), decode (""), decode (""), decode (""),
      decode (""), decode (""), decode (""), decode (""), decode (""),
      decode (""), decode (""), decode (""), decode (""), decode ("")
   };

   // XOR-decodes an obfuscated string literal
   private static String decode (String s)
   {
      // Each character is XORed with one of five keys, picked by its index modulo 5. For example,
      // index 7 uses the key in case 2, and index 5 uses the same key as index 0.
      char[] chars = s.toCharArray ();
      int i = 0;
      if (chars.length > 0) do
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 126;
               break;
            case 1:
               key = 96;
               break;
            case 2:
               key = 4;
               break;
            case 3:
               key = 6;
               break;
            default:
               key = 115;
               break;
         }
         chars[i] ^= key;
         i++;
      }
      while (i < chars.length);
      // Interning the result makes it the same instance as any equal string literal.
      return new String (chars).intern ();
   }
}
