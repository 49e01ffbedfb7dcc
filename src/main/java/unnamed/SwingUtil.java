package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class SwingUtil {
	private static final String[] strings;
	static {
		String[] tmp = new String[7];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		tmp[5] = decode("");
		tmp[6] = decode("");
		strings = tmp;
	}

	static int multiClickInterval = readMultiClickInterval();
	static long lastClickTime = 0;
	static Point lastClickPoint = new Point(0, 0);
	static Object lastClickSource = new Object();

	// Undoes the XOR encoding of the string table
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 64;
				break;
			case 1:
				k = 61;
				break;
			case 2:
				k = 59;
				break;
			case 3:
				k = 88;
				break;
			default:
				k = 98;
				break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}

	private static int readMultiClickInterval() {
		Object prop = Toolkit.getDefaultToolkit().getDesktopProperty(
				strings[6]);
		return prop == null ? 500 : (Integer) prop;
	}

	/*
	 * Compares the time, location and source of this click to those of the last
	 * click; a click at the same point of the same component within the
	 * multi-click interval counts as a repeat. Otherwise the click is
	 * remembered for the next call.
	 */
	public static boolean isDoubleClick(MouseEvent e) {

		if (lastClickPoint.equals(e.getPoint())) {
			long dif = e.getWhen() - lastClickTime;
			if (dif < multiClickInterval && lastClickSource.equals(e.getSource())) {
				return true;
			}
		}
		lastClickTime = e.getWhen();
		lastClickPoint = e.getPoint();
		lastClickSource = e.getSource();
		return false;
	}

	private static void installEscapeKeys(JFrame frame) {
		Action escapeAction = new WindowCloseAction(frame);
		frame.getRootPane().getActionMap().put(strings[5], escapeAction);
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(strings[4]), strings[5]);
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(strings[3]), strings[5]);
		frame.getRootPane()
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
						strings[5]);
	}

	private static void installEscapeKey(JFrame frame) {
		Action escapeAction = new WindowCloseAction(frame);
		frame.getRootPane().getActionMap().put(strings[5], escapeAction);
		frame.getRootPane()
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
						strings[5]);
	}

	/*
	 * Installs the keystrokes that close the given frame. ESC is always bound;
	 * on one platform two further keystrokes are bound as well.
	 */
	public static void installCloseKeys(JFrame frame) {
		if (Constants.isUnixLike) {
			installEscapeKeys(frame);
		} else if (Constants.isWindows) {
			installEscapeKey(frame);
		} else {
			installEscapeKey(frame);
		}
	}

	/*
	 * This method will open a webpage passed as a String in the user's default
	 * browser. The parent component is needed by the JOptionPane that may show
	 * error messages.
	 */
	public static void browseUri(String uri, Component parent) {
		try {
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().browse(new URI(uri));
			} else {
				ErrorLog.log(
						strings[2],
						LogCategory.LOG_SYSTEM);
				JOptionPane.showMessageDialog(parent, LocalizedStrings
						.lookup(strings[1])
						+ uri, LocalizedStrings
						.lookup(strings[0]),
						JOptionPane.ERROR_MESSAGE);
			}
		} catch (IOException e) {
			ErrorLog.info(e.getMessage());
			JOptionPane.showMessageDialog(parent, e.getLocalizedMessage(), LocalizedStrings
					.lookup(strings[0]), JOptionPane.ERROR_MESSAGE);
		} catch (URISyntaxException e) {
			ErrorLog.info(e.getMessage());
			JOptionPane.showMessageDialog(parent, e.getLocalizedMessage(), LocalizedStrings
					.lookup(strings[0]), JOptionPane.ERROR_MESSAGE);
		}
	}
}
