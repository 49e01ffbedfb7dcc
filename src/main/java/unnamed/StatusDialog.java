/*
 * A dialog owned by the main window that lists the current context's entries in a table sized to
 * its rows, and that shows itself as soon as it is built. One instance is kept in a static field.
 * A type-3 value clears that field and disposes the dialog, so the next getInstance builds a fresh
 * one. Focus, open and close changes go out on the event bus, and a kind-1 event toggles
 * always-on-top.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

public class StatusDialog
        extends JDialog
        implements FrameListener, WindowListener, TaggedValueListener {

    /**
     * Set by the constructor and cleared in onValue before the dialog closes.
     */
    private static StatusDialog instance;

    // decodes the title key
    static {
		// Each character is XORed with a key chosen by its index modulo 5. The interned result is
		// later passed to LocalizedStrings as the title key.
		String ENCODED_NAME = "";
		char[] ENCODED_NAME_TEMP = ENCODED_NAME.toCharArray();
		for (
				int pos = 0;
				pos < ENCODED_NAME_TEMP.length;
				pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 122;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 94;
				break;
			}
			ENCODED_NAME_TEMP[pos] = (char) (ENCODED_NAME_TEMP[pos] ^ key);
		}
		title = new String(ENCODED_NAME_TEMP).intern();
    }

    /**
     * Assigned in the static block above, which Java allows for a plain assignment made before the
     * declaration.
     */
    private static final String title;

    public StatusDialog() {
        super(MainWindow.getInstance(),
                LocalizedStrings.lookup(title));
        instance = this;
        addWindowListener(this);
        EventBus.addEffectListener(this);
        EventBus.addFrameListener(this);
        initialize();
    }

    /**
     * Returns null when no instance exists and there is no current context. Creating the instance
     * also shows it.
     */
    public static StatusDialog getInstance() {
        if ((instance == null)
                && (AppContext.getInstance().getCurrent() != null)) {
            instance = new StatusDialog();
        }
        return instance;
    }

    private void initialize() {
        try {
            setBackground(Color.white);
            TablePanel taPanel = new TablePanel(
                    AppContext.getInstance().getCurrent().getEntries());
            // Height is rows times row height plus this spacing: 10 rows of 20 pixels on a system
            // that is not Unix-like give 260.
            final int SPACING = (Constants.isUnixLike ? 45 : 60);

            setPreferredSize(
                    new Dimension(
                            800,
                            (taPanel.getRowCount()
                                    * taPanel.getRowHeight())
                                    + SPACING));
            setAlwaysOnTop(true);
            add(taPanel);
            pack();
            setLocationRelativeTo(MainWindow.getInstance());
            showDialog();
        } catch (Exception e) {
            ErrorLog.error(e);
        }
    }

    public void showDialog() {
        setVisible(true);
    }

    public void close() {
        setVisible(false);
        dispose();
    }

    @Override
    public void onValue(TypedElement element) {
        if (element.getType() == 3) {
            instance = null;
            close();
        }
    }

    @Override
    public void onEvent(TaggedValue value) {
        if (value.getKind() == 1) {
            // The payload must be a Boolean; anything else throws ClassCastException here.
            if (((Boolean) value.getPayload()).booleanValue()) {
                setAlwaysOnTop(true);
            } else {
                setAlwaysOnTop(false);
            }
        }
    }

    @Override
    public void windowActivated(WindowEvent e) {
        // Activation sends effect 4 with true and deactivation sends it with false. Opening sends
        // key 4 with false and closing sends it with true.
        EventBus.dispatchEffect(new TaggedValue(this,
                4,
                Boolean.valueOf(true)));
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        EventBus.dispatchKey(new KeyedPair(this,
                4,
                Boolean.valueOf(true)));
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        EventBus.dispatchEffect(new TaggedValue(this,
                4,
                Boolean.valueOf(false)));
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowOpened(WindowEvent e) {
        EventBus.dispatchKey(new KeyedPair(this,
                4,
                Boolean.valueOf(false)));
    }
}
