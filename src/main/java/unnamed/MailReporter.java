/*
 * Builds and sends diagnostic report e-mails. Class loading prepares the shared state: decoded
 * texts, a JavaMail session built from system properties with a default authenticator, the log
 * attachment path and the default subject. buildMessage joins a diagnostics header and the user's
 * text into a multipart message and attaches whichever of the log, dump, MIDI export and
 * screenshot files are selected. sendMessage then hands the message to a background SwingWorker
 * along with a delivery dialog. The last body built stays in a static field so saveBody can write
 * it to a file.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JFrame;

public class MailReporter {

    static final byte[] emptyData;

    static Authenticator authenticator;


    static Session mailSession;

    /**
     * Replaced by each buildMessage call, and the message returned is this same object.
     */
    static MimeMessage mimeMessage;

    static final String attachmentPath;

    /**
     * Read when a message is built, so setSubject affects only messages built afterwards.
     */
    static String subject;

    /**
     * Holds the text part of the most recent message; saveBodyToFile writes this field rather than
     * building a new one.
     */
    static String body;

    static JFrame frame;

    /**
     * Cleared by sendMessage before each send starts.
     */
    static boolean messageSent;
    public static int retryCount = 0;

    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[13];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR every character with a key that repeats every five characters
            if (chars.length > 0) do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 91;
                        break;
                    case 2:
                        key = 1;
                        break;
                    case 3:
                        key = 82;
                        break;
                    default:
                        key = 98;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        emptyData = new byte[]{};
        authenticator = new DefaultAuthenticator();
        // One session is created at class load and shared by every message; address() also uses
        // it.
        mailSession = Session.getInstance(System.getProperties(), authenticator);
        // Fixed for the class's lifetime; every log attachment reads this file.
        attachmentPath = Constants.pidFile;
        // The default subject is decoded with the same repeating key as the strings table.
        char[] subjectChars = "".toCharArray();
        int subjectPos = 0;
        if (subjectChars.length > 0) do {
            int key;
            switch (subjectPos % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 98;
                    break;
            }
            subjectChars[subjectPos] = (char) (subjectChars[subjectPos] ^ key);
            subjectPos++;
        } while (subjectPos < subjectChars.length);
        subject = new String(subjectChars).intern();
        body = "";
        messageSent = false;
    }

    /**
     * This short form turns on all four attachment kinds.
     */
    private static Message buildMessage(String to, final String messageText) {
        return buildMessage(to, messageText, true, true, true, true);
    }


    public static void openWebPage(Component component) {

        SwingUtil.browseUri(LocalizedStrings.lookup(strings[0]), component);
    }

    private static Message buildMessage(String to, final String messageText, boolean log, boolean dmp, boolean screen, boolean song) {
        // The diagnostics context and window are set first, because buildReport produces the
        // header text from them.
        DiagnosticsHelper.setContext(AppContext.getInstance());
        DiagnosticsHelper.setWindow(MainWindow.getInstance());
        String header = DiagnosticsHelper.buildReport();


        // The strings[12] pattern has strings[7] substituted into it, and the result follows the
        // diagnostics header.
        String text = header + String.format(strings[12], strings[7]);

                mimeMessage = new MimeMessage(mailSession);

        try {
            mimeMessage.setFrom(address(strings[6]));
            mimeMessage.addRecipient(Message.RecipientType.TO, address(to));

            mimeMessage.setSubject(subject);

            BodyPart messageBodyPart = new MimeBodyPart();

            // The body is the header text, then the caller's text, then a trailing text; it is
            // kept in the static field for saveBodyToFile.
            body = "" + text +
                    messageText +
                    strings[8];
            messageBodyPart.setText(body);


            Multipart mp = new MimeMultipart();

            mp.addBodyPart(messageBodyPart);


            // Attachments are added in a fixed order (log, dump, MIDI export, screenshot), and
            // each flag only decides whether its part is added.
            if (log) {
                BodyPart logAttachmentPart = new MimeBodyPart();

                DataSource source = new FileDataSource(attachmentPath);
                logAttachmentPart.setDataHandler(new DataHandler(source));
                logAttachmentPart.setFileName(strings[10]);
                mp.addBodyPart(logAttachmentPart);
            }


            if (dmp) {
                BodyPart dmpAttachmentPart = new MimeBodyPart();

                DataSource source2 = new FileDataSource(DiagnosticsHelper.getDumpFile());
                dmpAttachmentPart.setDataHandler(new DataHandler(source2));
                dmpAttachmentPart.setFileName(strings[9]);
                mp.addBodyPart(dmpAttachmentPart);
            }


            // The MIDI part is added only when ProjectIO reports a valid project, so song=true can
            // still give no MIDI attachment; its file name comes from the exported file.
            if (song) {
                if (ProjectIO.isValid()) {
                    BodyPart messageMidiPart = new MimeBodyPart();
                    DataSource sourceMidi = new FileDataSource(DiagnosticsHelper.createMidiExportFile());
                    messageMidiPart.setDataHandler(new DataHandler(sourceMidi));
                    messageMidiPart.setFileName(sourceMidi.getName());
                    mp.addBodyPart(messageMidiPart);
                }
            }

            if (screen) {
                BodyPart scrAttachmentPart = new MimeBodyPart();

                DataSource sourceScr = new FileDataSource(DiagnosticsHelper.captureScreenshotFile());
                scrAttachmentPart.setDataHandler(new DataHandler(sourceScr));
                scrAttachmentPart.setFileName(strings[11]);
                mp.addBodyPart(scrAttachmentPart);
            }


            mimeMessage.setContent(mp);
        } catch (MessagingException e) {
            // A MessagingException is logged, and the partly filled message is still returned to
            // the caller.
            ErrorLog.error(e);
        }
        return mimeMessage;
    }

    /** A hidden address is empty here: JavaMail's local address (mail.from, else user@host) stands in for it. */
    private static InternetAddress address(String text) throws MessagingException {
        return text.isEmpty() ? InternetAddress.getLocalAddress(mailSession) : new InternetAddress(text);
    }

    /**
     * Returns as soon as the worker starts; the send runs on the SwingWorker's background thread,
     * which is given the dialog.
     */
    private static void sendMessage(Message message) {

        DeliveryDialog deliveryDialog = new DeliveryDialog();
        messageSent = false;
        SendMailWorker swingWorker = new SendMailWorker(deliveryDialog, message);
        swingWorker.execute();
    }

    /** Sends the value of a wizard form as a report where its box is checked. */
    static void handle(PanelHelper form) {
        if (form.getSelection())
            sendReport(form.getOptions());
    }

    /**
     * Sends to the fixed report address with all attachments turned on.
     */
    public static void sendReport(final String text) {

        Message message = buildMessage(strings[1], text);

        sendMessage(message);
    }

    /**
     * The four flags are passed through in buildMessage's order: log, dump, screenshot, then MIDI.
     */
    public static void sendReport(final String text, boolean incSavedLog,
                                  boolean incSysDump, boolean incSysScreenshot, boolean incMidiExport) {

        Message message = buildMessage(strings[1], text, incSavedLog, incSysDump, incSysScreenshot, incMidiExport);
        sendMessage(message);
    }

    public static void setSubject(String subject) {
        MailReporter.subject = subject;
    }

    /**
     * Each call creates a new window and overwrites the frame reference; any earlier window is not
     * closed here.
     */
    public static void showReportForm() {

        frame = new ReportForm();
        frame.setVisible(true);
    }

    public static void showSendDialog() {

        frame = new SendDialog();
        frame.setVisible(true);

    }

    /**
     * Writes the last built body to a time-stamped file in the data directory and returns its
     * path, named from strings[5], "report", the date in pattern strings[3], then strings[4]. If
     * the file cannot be opened, the error is logged and strings[2] is returned instead.
     */
    private static String saveBodyToFile() {

        try {
            String filePath = SettingsStore.dataDirectory + strings[5] + "report" +
                    new SimpleDateFormat(strings[3]).format(new Date()) + strings[4];
            PrintWriter out = new PrintWriter(filePath);
            out.print(body);
            out.close();
            return filePath;
        } catch (IOException e) {
            ErrorLog.error(e);
            return strings[2];
        }
    }

    /**
     * Package-level entry point to the private writer.
     */
    static String saveBody() {
        return saveBodyToFile();
    }

}
