/*
 * Checks that the error and warning helpers open an option-pane dialog showing the given text, and
 * that the error window's report button opens the send dialog. Modal calls run on a thread of
 * their own through openedBy. openedBy polls for the dialog, reads its pane, disposes the dialog
 * on the event thread and then joins the caller. assertShows then checks the text, the message
 * type and the line wrapping.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Error dialogs: showError and showMessage open a dialog that carries the error's text. */
class ErrorDialogTest {

    @BeforeAll
    static void paths() {
        // Constructing Constants fills the static path fields, such as the data folder, that the
        // dialog and log code read.
        new Constants();
    }

    /**
     * Searches the container tree depth first and returns the first JOptionPane found, or null
     * when there is none at any depth.
     */
    private static JOptionPane paneOf(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) return (JOptionPane) child;
            if (child instanceof Container) {
                JOptionPane p = paneOf((Container) child);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Runs a call that opens a modal dialog, waits for the dialog, closes it and answers its option pane. */
    private static JOptionPane openedBy(Runnable show) throws Exception {
        // The show call runs off the test thread because a modal dialog blocks its caller until it
        // closes.
        Thread t = new Thread(show);
        t.start();
        // Polls up to 200 times at 50 ms apart, about 10 seconds in all, for any showing JDialog
        // before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = paneOf((JDialog) w);
                    // Disposing on the event thread closes the modal dialog, which lets the show
                    // call return so the join can finish; the pane was read just before, while the
                    // dialog still held it.
                    SwingUtilities.invokeAndWait(w::dispose);
                    t.join(5000);
                    return pane;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    private static void assertShows(JOptionPane pane, String text, int type) {
        assertNotNull(pane);
        // The message is cast to an array, and deepToString flattens nested parts, so the text may
        // sit anywhere inside it.
        assertTrue(Arrays.deepToString((Object[]) pane.getMessage()).contains(text));
        assertEquals(type, pane.getMessageType());
        assertEquals(60, pane.getMaxCharactersPerLineCount(), "long messages are wrapped");
    }

    @Test
    void showErrorOpensAnErrorDialogWithTheExceptionText() throws Exception {
        assertShows(openedBy(() -> ErrorDialog.showError(new Exception("base-showError-text"), null)),
                "base-showError-text", JOptionPane.ERROR_MESSAGE);
    }

    @Test
    void theErrorWindowsReportButtonOpensTheReportForm() throws Exception {
        ErrorLog.setEnabled(false); // no generic error dialog beside it
        // A one-element array lets the event-thread lambda hand the constructed window back to the
        // test.
        ErrorDialog[] window = new ErrorDialog[1];
        try {
            SwingUtilities.invokeAndWait(() -> window[0] = new ErrorDialog(new Exception("base-report"), true, null, false));
            JButton report = null;
            // Only a showing button whose first listener is a ReportButtonListener counts, and the
            // last match wins.
            for (Component c : window[0].getContentPane().getComponents())
                if (c instanceof JButton && c.isShowing() && ((JButton) c).getActionListeners()[0] instanceof ReportButtonListener)
                    report = (JButton) c;
            assertNotNull(report);
            SwingUtilities.invokeAndWait(report::doClick);
            // The click must leave MailReporter.frame set to a SendDialog that is on screen; it is
            // disposed right after, so no window outlives the test.
            assertTrue(MailReporter.frame instanceof SendDialog && MailReporter.frame.isShowing());
            SwingUtilities.invokeAndWait(MailReporter.frame::dispose);
        } finally {
            ErrorLog.setEnabled(true);
            window[0].dismissed = true; // closing it otherwise ends the program
            SwingUtilities.invokeAndWait(window[0]::dispose);
        }
    }

    @Test
    void showMessageOpensAWarningWithTheText() throws Exception {
        assertShows(openedBy(() -> ErrorDialog.showMessage("base-message-text", null)),
                "base-message-text", JOptionPane.WARNING_MESSAGE);
    }
}
