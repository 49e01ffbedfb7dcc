package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs of [events]: a channel's dispatch reaches its own listeners in order and no other channel's. */
class EventsChannelsTest {

    @BeforeAll
    static void start() {
        new Constants();
    }

    /** Listeners on every channel that record the events of one source; EventBus lists are static, so each test uses its own source. */
    private static List<String> listenEverywhere(Object src) {
        List<String> got = new ArrayList<>();
        EventBus.addSessionListener(e -> { if (e.getSource() == src) got.add("session" + e.getKind()); });
        EventBus.addFrameListener(e -> { if (e.getSource() == src) got.add("frame" + e.getKind()); });
        EventBus.addEffectListener(e -> { if (e.getSource() == src) got.add("effect" + e.getKind()); });
        EventBus.addKeyListener(e -> { if (e.getSource() == src) got.add("key" + e.getKind()); });
        EventBus.addBankListener(e -> { if (e.getSource() == src) got.add("bank" + e.getKind()); });
        EventBus.addControlListener(e -> { if (e.getSource() == src) got.add("control" + e.getKind()); });
        EventBus.addMeterListener(e -> { if (e.getSource() == src) got.add("meter" + e.getKind()); });
        return got;
    }

    @Test
    void sessionStatusReachesSessionListenersInOrderOnly() {
        Object src = new Object();
        List<String> got = new ArrayList<>();
        EventBus.addSessionListener(e -> { if (e.getSource() == src) got.add("first"); });
        EventBus.addSessionListener(e -> { if (e.getSource() == src) got.add("second"); });
        List<String> others = listenEverywhere(src);
        EventBus.dispatchSession(new StatusText(src, 7, Boolean.TRUE));
        assertEquals(List.of("first", "second"), got);
        assertEquals(List.of("session7"), others);
    }

    @Test
    void chordPreviewStopThenChordReachBankListenersOnly() {
        Object src = new Object();
        List<String> got = listenEverywhere(src);
        List<Object> chord = new ArrayList<>();
        EventBus.dispatchBank(new TaggedEntry(src, 0, null));
        EventBus.dispatchBank(new TaggedEntry(src, 1, chord));
        assertEquals(List.of("bank0", "bank1"), got);
    }

    @Test
    void trackFilterThatAcceptsIsRemoved() {
        List<String> got = new ArrayList<>();
        EventBus.addTrackListener(r -> { got.add("once"); return true; });
        EventBus.addTrackListener(r -> { got.add("kept"); return false; });
        EventBus.dispatchTrack(new LoadResult(this, this, "", null, null));
        EventBus.dispatchTrack(new LoadResult(this, this, "", null, null));
        assertEquals(List.of("once", "kept", "kept"), got);
    }

    @Test
    void keyBindingCommandReachesMeterChannelOnly() {
        Object src = new Object();
        List<String> got = listenEverywhere(src);
        new KeyBinding(14, KeyStroke.getKeyStroke(KeyEvent.VK_1, 0)).fire(src);
        assertEquals(List.of("meter14"), got);
    }

    @Test
    void mainPanelLaunchButtonSendsCommand27OnMeterChannel() throws Exception {
        List<CommandEvent> got = new ArrayList<>();
        EventBus.addMeterListener(e -> { if (e.getSource() instanceof MainPanel) got.add(e); });
        SwingUtilities.invokeAndWait(() -> findButton(new MainPanel()).doClick());
        assertEquals(1, got.size());
        assertEquals(27, got.get(0).getKind());
    }

    @Test
    void toolbarMenuItemSendsItsCommandOnMeterChannel() throws Exception {
        List<CommandEvent> got = new ArrayList<>();
        EventBus.addMeterListener(e -> { if (e.getSource() instanceof CommandAction) got.add(e); });
        SwingUtilities.invokeAndWait(() -> {
            ChoicePopupMenu menu = new ChoicePopupMenu();
            menu.addItem("", 9);
            new PopupToggleButton(menu, new ItemData());
            ((JMenuItem) menu.getComponent(0)).doClick();
        });
        assertEquals(1, got.size());
        assertEquals(9, got.get(0).getKind());
    }

    @Test
    void statusDialogOpenAndCloseSetTheToolbarToggleThatShowsIt() throws Exception {
        boolean dialogs = ErrorLog.isEnabled();
        ErrorLog.setEnabled(false); // StatusDialog finds no open song: its error is logged, no modal dialog
        try {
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
            ErrorLog.setEnabled(dialogs);
        }
    }

    private static ImageButton findButton(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof ImageButton) return (ImageButton) child;
            if (child instanceof Container) {
                ImageButton b = findButton((Container) child);
                if (b != null) return b;
            }
        }
        return null;
    }
}
