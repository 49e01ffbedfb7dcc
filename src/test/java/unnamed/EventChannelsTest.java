/*
 * Checks two event paths: track listeners on EventBus, and the status dialog's link to the toolbar
 * toggle. The first test relies on a listener that returns true being removed after it runs. The
 * second drives the dialog's window callbacks directly on the event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A track filter that accepts leaves its channel; the status dialog sets the toolbar toggle that shows it. */
class EventChannelsTest {

    @BeforeAll
    static void start() {
        new Constants();
    }

    @Test
    void trackFilterThatAcceptsIsRemoved() {
        List<String> got = new ArrayList<>();
        // Returning true removes this listener after the first dispatch, so the two dispatches
        // yield once, kept, kept.
        EventBus.addTrackListener(r -> { got.add("once"); return true; });
        EventBus.addTrackListener(r -> { got.add("kept"); return false; });
        EventBus.dispatchTrack(new LoadResult(this, this, "", null, null));
        EventBus.dispatchTrack(new LoadResult(this, this, "", null, null));
        assertEquals(List.of("once", "kept", "kept"), got);
    }

    @Test
    void statusDialogOpenAndCloseSetTheToolbarToggleThatShowsIt() throws Exception {
        boolean dialogs = ErrorLog.isEnabled();
        ErrorLog.setEnabled(false); // StatusDialog finds no open song: its error is logged, no modal dialog
        try {
            // Swing components are built and driven on the event thread; the window callbacks are
            // called directly with a null event, and no window is shown.
            SwingUtilities.invokeAndWait(() -> {
                ToolbarPanel toolbar = new ToolbarPanel();
                StatusDialog dialog = new StatusDialog();
                dialog.windowOpened(null);
                assertTrue(ToolbarPanel.getFirstToggle(toolbar).isSelected());
                dialog.windowClosing(null);
                assertFalse(ToolbarPanel.getFirstToggle(toolbar).isSelected());
                dialog.close();
            });
        } finally {
            // Restores the flag as it was, not simply true, so later tests see the setting they
            // started with.
            ErrorLog.setEnabled(dialogs);
        }
    }
}
