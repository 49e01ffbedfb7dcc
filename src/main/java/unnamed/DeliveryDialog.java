/*
 * Shows a small progress dialog while a mail message is sent and, as a TransportListener, turns
 * the transport's delivery events into a final status. The constructor builds the layout, centers
 * the dialog on MailReporter.frame and shows it at once, with an indeterminate progress bar and
 * the close button disabled. A delivered event sets MailReporter.messageSent to true and calls
 * showSuccess. An undelivered or partially delivered event sets it to false and calls showFailure.
 * Both outcome methods call MailReporter.saveBody and then enable the close button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

class DeliveryDialog extends JDialog implements TransportListener {
   JButton closeButton;
   JProgressBar progressBar;
   JTextArea messageArea;
   /**
    * Indexed by position: 0 is the title, 6 the initial status text, 7 the button caption, 8 the
    * success text and 9 the failure format; all except 7 go through LocalizedStrings.lookup.
    */
   private static final String[] labels;
   // the labels are stored XOR-masked and unmasked at class load
   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int k = 0; k < chars.length; k++) {
            int mask;
            // The mask repeats every five characters, so characters 0 and 5 of a label are XORed
            // with the same value.
            switch (k % 5) {
               case 0:
                  mask = 76;
                  break;
               case 1:
                  mask = 125;
                  break;
               case 2:
                  mask = 44;
                  break;
               case 3:
                  mask = 19;
                  break;
               default:
                  mask = 37;
                  break;
            }
            chars[k] = (char) (chars[k] ^ mask);
         }
         // Interning makes equal labels share one String instance.
         decoded[n] = new String(chars).intern();
      }
      labels = decoded;
   }
   public DeliveryDialog() {
      super();
      setPreferredSize(new Dimension(380, 250));
      setTitle(LocalizedStrings.lookup(labels[0]));
      // The window's own close control has no effect, so the dialog is dismissed through its close
      // button.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      setLayout(new BorderLayout(1, 1));
      buildLayout();
      repaint();
      // pack sizes the dialog from the preferred size set above before it is positioned, so
      // centering uses the final dimensions.
      pack();
      setLocationRelativeTo(MailReporter.frame);
      // The plain super() call makes the dialog modeless, so setVisible returns at once and the
      // caller goes on while transport events arrive.
      setVisible(true);
      // Each dialog opened while Settings.enabled is set adds one to MailReporter.retryCount.
      if (Settings.enabled) {
         MailReporter.retryCount += 1;
      }
   }

   public void messageDelivered(TransportEvent e) {
      MailReporter.messageSent = true;
      showSuccess();
   }

   public void messageNotDelivered(TransportEvent e) {
      MailReporter.messageSent = false;
      showFailure();
   }

   /**
    * A partial delivery is handled exactly like a failed one.
    */
   public void messagePartiallyDelivered(TransportEvent e) {
      MailReporter.messageSent = false;
      showFailure();
   }

   private void buildLayout() {
      setResizable(false);
      JPanel textPanel = new JPanel();
      textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
      progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
      progressBar.setIndeterminate(true);
      progressBar.setMaximumSize(new Dimension(350, 15));
      progressBar.setMinimumSize(new Dimension(350, 15));
      messageArea = new JTextArea();
      messageArea.setMinimumSize(new Dimension(350, 35));
      messageArea.setOpaque(false);
      messageArea.setEditable(false);
      messageArea.setLineWrap(true);
      messageArea.setWrapStyleWord(true);
      messageArea.setText(LocalizedStrings.lookup(labels[6]));
      JScrollPane sp = new JScrollPane(messageArea);
      sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      closeButton = new JButton(labels[7]);
      // Stays disabled until showSuccess or showFailure runs.
      closeButton.setEnabled(false);
      closeButton.addActionListener(new CloseDialogListener(this));
      textPanel.setAlignmentX(0.5F);
      textPanel.add(sp);
      textPanel.add(Box.createRigidArea(new Dimension(1, 10)));
      textPanel.add(progressBar);
      // Rigid areas pad the center panel with 20 pixels above and 30 on each side.
      add(Box.createRigidArea(new Dimension(1, 20)), BorderLayout.NORTH);
      add(Box.createRigidArea(new Dimension(30, 1)), BorderLayout.WEST);
      add(Box.createRigidArea(new Dimension(30, 1)), BorderLayout.EAST);
      add(textPanel, BorderLayout.CENTER);
      JPanel buttonPanel = new JPanel();
      JPanel subPanel = new JPanel(new BorderLayout());
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
      subPanel.add(closeButton, BorderLayout.EAST);
      // The glue takes up the free width, pushing subPanel, and with it the button at its EAST
      // edge, to the right.
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(subPanel);
      add(buttonPanel, BorderLayout.SOUTH);
   }

   void showFailure() {
      // Leaving indeterminate mode lets the bar show a fixed value: 0 of 0–100 marks failure,
      // while showSuccess uses 100.
      progressBar.setIndeterminate(false);
      progressBar.setMaximum(100);
      progressBar.setMinimum(0);
      progressBar.setValue(0);
      // The location returned by saveBody is the single argument of the failure format string.
      String saveLoc = MailReporter.saveBody();
      messageArea.setText(String.format(LocalizedStrings.lookup(labels[9]), saveLoc));
      closeButton.setEnabled(true);
   }

   void showSuccess() {
      progressBar.setIndeterminate(false);
      progressBar.setMaximum(100);
      progressBar.setMinimum(0);
      progressBar.setValue(100);
      // The body is saved on success too, but its location is not shown.
      MailReporter.saveBody();
      messageArea.setText(LocalizedStrings.lookup(labels[8]));
      closeButton.setEnabled(true);
   }
}
