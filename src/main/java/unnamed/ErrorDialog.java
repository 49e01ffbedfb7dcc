/*
 * Shows error and warning messages in two ways. The deprecated constructors build a non-modal
 * frame with a wrapped text area, an OK button and an optional report button, and they track open
 * frames in openCount. The other constructors and the static helpers show a modal JOptionPane
 * right away and then report the message to ErrorLog. The frame's button listeners reach its
 * private handlers through exitFrom and reportFrom. handleExit either ends the program or
 * decrements openCount and disposes the frame, while handleReport sets a mail subject before
 * opening the send dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ErrorDialog extends AppFrame {

   /**
    * Static, so each deprecated constructor overwrites it and it always holds the parent of the
    * most recent frame.
    */
   static MainWindow parentFrame;

   boolean exitOnClose;

   boolean reportButtonVisible;

   String message;

   private static final String[] strings;
   private JButton okButton;
   private JScrollPane scrollPane;
   private JTextArea messageArea;
   private JButton reportButton;

   @Deprecated
   public ErrorDialog(Exception exception, boolean showReportButton,
         MainWindow parent, boolean exit) {
      this(exception.getMessage(), showReportButton, parent, exit);
      // The exception is logged only after the other constructor has built and shown the frame.
      ErrorLog.error(exception);
   }

   @Deprecated
   public ErrorDialog(String message, boolean showReportButton,
         MainWindow parent, boolean exit) {
      // Decremented again in handleExit or handleReport, so it counts frames whose buttons have
      // not yet been used.
      openCount++;
      parentFrame = parent;
      this.exitOnClose = exit;
      this.reportButtonVisible = showReportButton;
      this.message = message;
      this.setAlwaysOnTop(true);
      this.setResizable(false);
      // The fields must be set first, because initComponents reads message and
      // reportButtonVisible, and it ends by showing the window.
      this.initComponents();
      UiLayout.applyWindowIcon(this);
      this.addWindowListener(new WindowClosedHandler(this));
   }

   public ErrorDialog(Exception exception, Component frame) {
      this(exception.getMessage(), frame);
   }

   public ErrorDialog(String message, Component frame) {
      this(message, frame, LocalizedStrings.lookup(strings[0]));
   }

   /** @effects displays an error message showing the given message */
   public ErrorDialog(String message, Component frame, String title) {
      // The message is padded by a leading newline and a fixed suffix before it goes into the
      // pane.
      String msg = "\n" + message + strings[1];
      Object[] messageArray = new Object[] { msg };
      JOptionPane pane = new LineLimitedOptionPane(60);

      pane.setMessage(messageArray);
      pane.setMessageType(JOptionPane.ERROR_MESSAGE);
      // createDialog returns a modal dialog, so setVisible below blocks until the user closes it,
      // and the report runs only after that.
      JDialog dialog = pane.createDialog(frame, title);
      if (frame == null) {
         // With no owner the dialog could open behind other windows, so it is forced to stay on
         // top.
         dialog.setAlwaysOnTop(true);
      }
      dialog.setVisible(true);
      ErrorLog.report(new Exception(msg), true);
   }

   private void initComponents() {
      okButton = new JButton();
      scrollPane = new JScrollPane();
      messageArea = new JTextArea();
      reportButton = new JButton();

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      ResourceBundle bun = ResourceBundle.getBundle(strings[6]);
      setTitle(bun.getString(strings[3]));

      okButton.setText(bun.getString(strings[5]));
      okButton.addActionListener(new ActionDelegate(this));
      okButton.setSelected(true);
      okButton.setFocusable(true);

      okButton.requestFocusInWindow();

      // Foreground matches background, but the area is disabled, so its text is drawn in the black
      // disabled-text color on the grey background.
      messageArea.setBackground(new Color(238, 238, 238));
      messageArea.setColumns(20);
      messageArea.setEditable(false);
      messageArea.setForeground(new Color(238, 238, 238));
      messageArea.setLineWrap(true);
      messageArea.setRows(0);
      messageArea.setText(message);
      messageArea.setWrapStyleWord(true);
      messageArea.setDisabledTextColor(Color.BLACK);
      messageArea.setEnabled(false);
      messageArea.setBorder(new EmptyBorder(new Insets(3, 5, 5, 3)));
      // Zero rows and word wrapping let the text fill the scroll pane's fixed 80-pixel height and
      // scroll when the text is longer.
      scrollPane.setViewportView(messageArea);
      scrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));

      reportButton.setText(LocalizedStrings.lookup(strings[4]));
      reportButton.addActionListener(new ReportButtonListener(this));

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);

      // The scroll pane stretches across the full width, preferring at least 611 pixels, and the
      // buttons sit right-aligned beneath it.
      layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                  .add(layout.createSequentialGroup().addContainerGap()
                        .add(layout
                              .createParallelGroup(
                                    GroupLayout.LEADING)
                              .add(scrollPane,
                                    GroupLayout.DEFAULT_SIZE,
                                    611, Short.MAX_VALUE)
                              .add(GroupLayout.TRAILING,
                                    layout.createSequentialGroup()
                                          .add(reportButton)
                                          .addPreferredGap(LayoutStyle.RELATED)
                                          .add(okButton)))
                        .addContainerGap()));

      // The scroll pane is fixed at 80 pixels high, with a 20-pixel gap above the baseline-aligned
      // button row.
      layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                  .add(layout.createSequentialGroup().addContainerGap()
                        .add(scrollPane,
                              GroupLayout.PREFERRED_SIZE, 80,
                              GroupLayout.PREFERRED_SIZE)
                        .add(20, 20, 20)
                        .add(layout
                              .createParallelGroup(GroupLayout.BASELINE)
                              .add(reportButton)
                              .add(okButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)));

      // The report button is always laid out, so hiding it here keeps the OK button where it is.
      reportButton.setVisible(reportButtonVisible);
      // pack and setVisible run last, so construction ends with the frame already on screen.
      pack();
      setVisible(true);
   }

   private void handleExit(ActionEvent evt) {
      if (exitOnClose) {
         System.exit(0);
         if (!UiLayout.enabled) {
            return;
         }
      }

      openCount--;
      dispose();
   }

   private void handleReport(ActionEvent evt) {
      if (message != null) {
         // The subject gets the first 140 characters of the message: a 200-character message is
         // cut at 140, and a 50-character one is used whole.
         MailReporter.setSubject(strings[10]
               + message.substring(0, Math.max(0, Math.min(message.length(), 140))));
      }
      // This branch replaces the subject set above whenever UiLayout.enabled is true, so the
      // message text appears in the subject only when that flag is false.
      if (message == null || UiLayout.enabled) {
         MailReporter.setSubject(strings[9]);
      }

      // Unlike handleExit, this path marks the frame dismissed and never exits the program.
      dismissed = true;
      openCount--;
      MailReporter.showSendDialog();
      dispose();
   }

   public static void showError(Exception exception, Component parent) {
      new ErrorDialog(exception, parent);
   }

   /**
    * @effects creates and makes visible a new ErrorDialog with the given parameters
    */
   @Deprecated
   public static void showError(Exception exception, boolean showReportButton,
         MainWindow mainWindow, boolean exitOnClose) {
      new ErrorDialog(exception, showReportButton, mainWindow, exitOnClose);
   }

   public static void showError(Error err, Component c) {
      // Only the Error's message is kept; it is rewrapped in an Exception so it takes the modal
      // JOptionPane path.
      showError(new Exception(err.getMessage()), c);
   }

   /**
    * @effects shows a generic error message
    */
   public static void showGenericError() {
      new ErrorDialog(LocalizedStrings.lookup(strings[8]), null, LocalizedStrings.lookup(strings[7]));
   }

   /**
    * Builds the same padded message as the error constructor, but shows it as a warning and does
    * not log it.
    */
   public static void showMessage(String message, Component frame) {
      String msg = "\n" + message + strings[1];
      Object[] messageArray = new Object[] { msg };
      JOptionPane pane = new LineLimitedOptionPane(60);

      pane.setMessage(messageArray);
      pane.setMessageType(JOptionPane.WARNING_MESSAGE);
      JDialog dialog  = pane.createDialog(frame, strings[2]);
      dialog.show();
   }

   static int openCount = 0;

   boolean dismissed;

   static Point offset = new Point(10, 10);

   // strings are stored XOR-encoded with a five-value key
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      for (int n = 0; n < chars.length; n++) {
         int key;
         switch (n % 5) {
         case 0:
            key = 75;
            break;
         case 1:
            key = 5;
            break;
         case 2:
            key = 103;
            break;
         case 3:
            key = 30;
            break;
         default:
            key = 107;
            break;
         }
         chars[n] = (char) (chars[n] ^ key);
      }
      return new String(chars).intern();
   }

   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         decoded[n] = decode(encoded[n]);
      }
      strings = decoded;
   }

   /**
    * Static bridges that let the button listeners, defined outside this class, call the private
    * handlers.
    */
   static void exitFrom(ErrorDialog dlg, ActionEvent evt) {
      dlg.handleExit(evt);
   }

   static void reportFrom(ErrorDialog dlg, ActionEvent evt) {
      dlg.handleReport(evt);
   }

}
