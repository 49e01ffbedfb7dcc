package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The update notice: it listens to the update check (UpdateChecker) and shows what the update server sent, the
 * text with its links (HyperlinkHandler opens them in the browser), a link label that opens the address the server
 * gave (PressLabelHandler) and a label that opens the preferences, where the check is set (LabelMouseHandler).
 */
public class LinkPanel extends JPanel implements UpdateNoticeListener {

	private static final long serialVersionUID = 1L;

	static final Cursor hoverCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	static final Cursor defaultCursor = Cursor.getDefaultCursor();

	final JEditorPane textPane = new JEditorPane("text/html", "");
	final JLabel linkLabel = new JLabel();
	final JLabel settingsLabel = new JLabel();
	/** The address the link label opens. */
	String address;

	public LinkPanel() {
		super(new BorderLayout());
		textPane.setEditable(false);
		textPane.setOpaque(false);
		textPane.addHyperlinkListener(new HyperlinkHandler(this));
		linkLabel.addMouseListener(new PressLabelHandler(this));
		settingsLabel.addMouseListener(new LabelMouseHandler(this));
		add(textPane, BorderLayout.CENTER);
		add(linkLabel, BorderLayout.SOUTH);
		add(settingsLabel, BorderLayout.NORTH);
	}

	static String normalText(String text) {
		return "<html><u>" + text + "</u></html>";
	}

	static String pressedText(String text) {
		return "<html><u><font color=\"#cc0000\">" + text + "</font></u></html>";
	}

	static String releasedText(String text) {
		return "<html><u><font color=\"#660099\">" + text + "</font></u></html>";
	}

	/** An update notice: its text (the key) and its address (the unit) show in a window of their own. */
	@Override
	public void stateChanged(final UpdateNotice notice) {
		SwingUtilities.invokeLater(() -> {
			textPane.setText(notice.getKey());
			address = notice.getUnit();
			linkLabel.setText(normalText(LocalizedStrings.lookup("")));
			linkLabel.setVisible(address != null);
			JDialog dialog = new JDialog(MainWindow.getInstance());
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.add(this);
			dialog.pack();
			dialog.setLocationRelativeTo(MainWindow.getInstance());
			dialog.setVisible(true);
		});
	}
}
