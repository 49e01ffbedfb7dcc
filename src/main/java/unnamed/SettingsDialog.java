/*
 * Settings window kept as one shared instance, whose checkboxes mirror flags in the AudioEngine
 * singleton. show builds it on first use and later re-syncs the boxes before showing it again.
 * Clicking a box records a tracking event and writes the new state back to the engine. The close
 * button only hides the window, so the same instance is reused.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SettingsDialog extends AppFrame implements ActionListener {

	private static final long serialVersionUID = -748521260827432930L;
	/**
	 * Decoded once at class load. Index 11 is the title, 1 the close button, 4 the header, 9 and
	 * 10 the tracking arguments, and 0 and 2 to 8 the checkbox keys.
	 */
	private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
	private static final Dimension DIALOG_SIZE = new Dimension(200, 217);
	/**
	 * Every checkbox reads from and writes to this one settings object.
	 */
	private AudioEngine settings = AudioEngine.getInstance();
	private static SettingsDialog instance;

	private JCheckBox cacheCheck;
	private JCheckBox previewCheck;
	private JCheckBox logCheck;
	private JCheckBox debugCheck;
	private JCheckBox autoSaveCheck;
	private JCheckBox spellCheck;
	private JCheckBox wrapCheck;

	JButton closeButton;

	// reverses the XOR applied to the string literals
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 30;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 71;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 82;
				break;
			}
			chars[pos] ^= key;
		}
		return new String(chars).intern();
	}

	public SettingsDialog(Component parent) {
		super(LocalizedStrings.lookup(strings[11]));
		// Set before the components are built, so a directly constructed dialog also becomes the
		// shared instance.
		instance = this;
		initComponents(parent);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * The first call builds the dialog, and its constructor makes it visible. Later calls reload
	 * the checkbox states from settings, so changes made elsewhere show up.
	 */
	public static void show(Component parent) {
		if (instance == null) {
			instance = new SettingsDialog(parent);
		}

		else {
			instance.refreshChecks();
			instance.setVisible(true);

			return;
		}
	}

	private void initComponents(Component parent) {
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setAlwaysOnTop(true);
		Container c = this.getContentPane();
		c.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		cacheCheck = new JCheckBox(LocalizedStrings.lookup(strings[2]));
		logCheck = new JCheckBox(LocalizedStrings.lookup(strings[3]));
		debugCheck = new JCheckBox(LocalizedStrings.lookup(strings[8]));
		previewCheck = new JCheckBox(LocalizedStrings.lookup(strings[6]));
		autoSaveCheck = new JCheckBox(LocalizedStrings.lookup(strings[7]));
		spellCheck = new JCheckBox(LocalizedStrings.lookup(strings[5]));
		wrapCheck = new JCheckBox(LocalizedStrings.lookup(strings[0]));
		// The action command holds the raw key, not the localized label, and is passed to the
		// tracker.
		cacheCheck.setActionCommand(strings[2]);
		logCheck.setActionCommand(strings[3]);
		debugCheck.setActionCommand(strings[8]);
		previewCheck.setActionCommand(strings[6]);
		autoSaveCheck.setActionCommand(strings[7]);
		spellCheck.setActionCommand(strings[5]);
		wrapCheck.setActionCommand(strings[0]);
		cacheCheck.addActionListener(this);
		logCheck.addActionListener(this);
		debugCheck.addActionListener(this);
		previewCheck.addActionListener(this);
		autoSaveCheck.addActionListener(this);
		spellCheck.addActionListener(this);
		wrapCheck.addActionListener(this);
		cacheCheck.setFocusable(false);
		logCheck.setFocusable(false);
		debugCheck.setFocusable(false);
		previewCheck.setFocusable(false);
		autoSaveCheck.setFocusable(false);
		spellCheck.setFocusable(false);
		wrapCheck.setFocusable(false);

		// Needs all seven checkbox fields assigned first, because it dereferences each one.
		refreshChecks();

		cacheCheck.setMargin(new Insets(0, 10, 0, 0));
		logCheck.setMargin(new Insets(0, 10, 0, 0));
		debugCheck.setMargin(new Insets(0, 10, 0, 0));
		previewCheck.setMargin(new Insets(0, 10, 0, 0));
		autoSaveCheck.setMargin(new Insets(0, 10, 0, 0));
		spellCheck.setMargin(new Insets(0, 10, 0, 0));
		wrapCheck.setMargin(new Insets(0, 10, 0, 10));

		// close button
		closeButton = new JButton(LocalizedStrings.lookup(strings[1]));
		closeButton.addActionListener(this);
		closeButton.setFocusable(false);

		// container for checks
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.add(Box.createRigidArea(new Dimension(0, 14)));
		settings.setCacheEnabled(false);

		// title
		JLabel lbl_header = new JLabel(LocalizedStrings.lookup(strings[4]));
		lbl_header.setBorder(new EmptyBorder(0, 10, 0, 10));
		p.add(lbl_header);

		p.add(Box.createRigidArea(new Dimension(0, 7)));
		// The order of adding sets the top-to-bottom order on screen.
		p.add(logCheck);
		p.add(debugCheck);
		p.add(previewCheck);
		p.add(autoSaveCheck);
		p.add(spellCheck);
		p.add(wrapCheck);
		p.add(Box.createRigidArea(new Dimension(0, 7)));

		c.add(p);

		JPanel closeButtonPanel = new JPanel();
		closeButtonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		closeButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		closeButtonPanel.add(closeButton);
		c.add(closeButtonPanel);

		pack();

	}

	/**
	 * setSelected fires no ActionEvent, so syncing here neither writes back to settings nor
	 * records tracking.
	 */
	public void refreshChecks() {
		cacheCheck.setSelected(settings.isCacheEnabled());
		logCheck.setSelected(settings.isLogEnabled());
		debugCheck.setSelected(settings.isDebugEnabled());
		previewCheck.setSelected(settings.isPreviewEnabled());
		autoSaveCheck.setSelected(settings.isAutoSaveEnabled());
		spellCheck.setSelected(settings.isSpellCheckEnabled());
		wrapCheck.setSelected(settings.isWrapEnabled());
		this.repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each checkbox matches exactly one branch below; the event is tracked before the setting
		// changes.
		if (e.getSource() instanceof JCheckBox) {
			JCheckBox temp = (JCheckBox) e.getSource();

			// The tracker gets two fixed strings, the new selected state and the checkbox's raw
			// key.
			Tracker.instance.track(strings[10], strings[9], Boolean.valueOf(temp.isSelected()),
					temp.getActionCommand());

			if (temp.equals(cacheCheck)) {
				settings.setCacheEnabled(temp.isSelected());
			}
			if (temp.equals(logCheck)) {
				settings.setLogEnabled(temp.isSelected());
			}
			if (temp.equals(debugCheck)) {
				settings.setDebugEnabled(temp.isSelected());
			}
			if (temp.equals(previewCheck)) {
				settings.setPreviewEnabled(temp.isSelected());
			}
			if (temp.equals(autoSaveCheck)) {
				settings.setAutoSaveEnabled(temp.isSelected());
			}
			if (temp.equals(spellCheck)) {
				settings.setSpellCheckEnabled(temp.isSelected());
			}
			if (temp.equals(wrapCheck)) {
				settings.setWrapEnabled(temp.isSelected());
			}
		}

		// Only hidden, not disposed, so show can redisplay this instance with its states
		// refreshed.
		if (e.getSource() instanceof JButton) {
			setVisible(false);
		}
	}
}
