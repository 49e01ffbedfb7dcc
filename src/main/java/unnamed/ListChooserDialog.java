/*
 * Dialog for picking one entry from a list and, for entries above a threshold, an item from a
 * localized combo box, then dispatching a path built from the choice. List selection sets
 * selectedIndex and enables or disables the combo and OK button, while the combo sets localeOrder.
 * OK or two clicks within 400 ms call commitSelection, which tracks the choice, hides the dialog
 * and asks DawSetupDialog.chooseDaw. Unless that returns -1, it sends the path through EventBus.
 * The constructor builds and shows the dialog itself, and static accessors expose its labels,
 * threshold and button handling to other package classes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;

public class ListChooserDialog extends JDialog implements
		ListSelectionListener, ItemListener, MouseListener, ActionListener {

	/**
	 * Both prefixes are spliced into the later menu labels, so menuItems relies on these
	 * initializers running first, which declaration order guarantees.
	 */
	private String primaryPrefix = LocalizedStrings.lookup(strings[12]);
	private String secondaryPrefix = LocalizedStrings.lookup(strings[26]);

	/**
	 * Thirteen list labels. selectedIndex, taken from the list, indexes choiceValues directly, so
	 * both arrays must keep the same length and order.
	 */
	private final String[] menuItems = { strings[25], strings[29],
			strings[28], strings[22],
			strings[21], strings[31], strings[27],
			strings[34] + secondaryPrefix + strings[30], strings[34] + secondaryPrefix
					+ strings[11], strings[34] + secondaryPrefix
					+ strings[24], strings[34] + primaryPrefix
					+ strings[13], strings[34] + primaryPrefix
					+ strings[11], strings[34] + primaryPrefix
					+ strings[24] };

	private final String[] choiceValues = { strings[33], strings[23],
			strings[17], strings[15], strings[9],
			strings[19], strings[27], strings[16],
			strings[18], strings[10], strings[14],
			strings[20], strings[8] };

	// Entries below this index do not use the selected language.
	private int threshold = 6;

	private JButton okButton;
	private JButton cancelButton;
	private JComboBox comboBox;
	private JLabel label;
	private JList list;
	private JScrollPane scrollPane;
	/**
	 * -1 means no selection; commitSelection does nothing until the list reports an index. JList
	 * also returns -1 when the selection is cleared.
	 */
	private int selectedIndex = -1;
	/**
	 * Starts at 0; it is appended to the path only for entries at or above threshold.
	 */
	private int localeOrder = 0;
	/**
	 * True between a first click and the timer firing; another click while it is true counts as a
	 * double click.
	 */
	private boolean clickPending;
	private Timer clickTimer;

	/**
	 * Filled once at class load from 35 encoded literals; every other use indexes into it, so
	 * indices must stay below 35.
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		strings = decoded;
	}

	/**
	 * Each char is XORed with one of five keys picked by its position modulo 5; position 7, for
	 * instance, uses the case-2 key. The result is interned so equal strings share one instance.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 29;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 41;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 57;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/** Creates new form ListChooserDialog */
	public ListChooserDialog(Frame parent, boolean modal) {
		super(parent, (LocalizedStrings.lookup(strings[32])), modal);
		int flag = ErrorPrompt.traceFlag;
		// The layout must exist before setLocationRelativeTo, because centring uses the size that
		// pack() gives.
		initUi();
		this.setLocationRelativeTo(parent);
		// For a modal dialog this call blocks until the dialog is hidden, so the caller continues
		// only after OK, cancel, a double click or closing.
		setVisible(true);
		if (flag != 0)
			AppEvent.enabled = !AppEvent.enabled;
	}

	/**
	 * Creates and lays out the dialog's components.
	 */
	private void initUi() {
		scrollPane = new javax.swing.JScrollPane();
		list = new javax.swing.JList();
		comboBox = new javax.swing.JComboBox();
		label = new javax.swing.JLabel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		list.setModel(new ItemListModel(this));
		list.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// Selection and clicks both come back to this dialog: valueChanged tracks the index and
		// mouseClicked detects double clicks.
		list.addListSelectionListener(this);
		list.setBorder(new EmptyBorder(5, 5, 0, 5));
		list.addMouseListener(this);
		list.setFont(list.getFont().deriveFont(Font.PLAIN));
		scrollPane.setBorder(new LineBorder(Color.gray));
		scrollPane.setViewportView(list);

		// itemStateChanged maps the chosen string back to its order through Key.
		comboBox
				.setModel(new DefaultComboBoxModel(
						Key.getLocalizedValues()));
		comboBox.addItemListener(this);
		label.setText(LocalizedStrings.lookup(strings[2]) + "");

		okButton
				.setText(LocalizedStrings.lookup(strings[0]));
		okButton.setFocusCycleRoot(true);
		okButton.setActionCommand(strings[3]);
		okButton.addActionListener(new OwnerActionListener(this));

		cancelButton.setText(LocalizedStrings
				.lookup(strings[4]));
		cancelButton.setActionCommand(strings[1]);
		cancelButton.addActionListener(new CancelButtonListener(this));

		GroupLayout layout = new GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		// All rows share one column: the list (preferring 248 pixels) and the combo (preferring
		// 217) stretch, and cancel and OK sit right-aligned.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																scrollPane,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																248,
																Short.MAX_VALUE)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				label)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				comboBox,
																				0,
																				217,
																				Short.MAX_VALUE))
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																layout
																		.createSequentialGroup()
																		.add(
																				cancelButton)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.UNRELATED)
																		.add(
																				okButton)))
										.addContainerGap()));

		// Vertically, the list is fixed at 260 pixels, then an 18-pixel gap, the label and combo
		// on one baseline, and a gap preferring 25 that absorbs extra height above the buttons.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												scrollPane,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												260,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(18, 18, 18)
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(label)
														.add(
																comboBox,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												25, Short.MAX_VALUE).add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(okButton).add(
																cancelButton))
										.addContainerGap()));

		// Enter presses OK through the default button.
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	/**
	 * Reached through dispatchAction. The buttons are told apart by event source, and any other
	 * source is ignored.
	 */
	private void onActionEvent(ActionEvent e) {
		if (e.getSource() == okButton) {
			commitSelection();
		} else if (e.getSource() == cancelButton) {
			setVisible(false);
		}
	}

	private void commitSelection() {

		// With nothing selected, OK leaves the dialog open and dispatches nothing.
		if (selectedIndex <= -1)
			return;

		Tracker.instance.track(strings[5], strings[6],
				Integer.valueOf(selectedIndex), null);
		this.setVisible(false);
		// The dialog is already hidden, so a -1 from chooseDaw ends the flow with no path sent.
		if (DawSetupDialog.chooseDaw(MainWindow.getWindow()) == -1)
			return;

		// Path = appDir + pathSuffix + choiceValues entry + localeOrder + fixed suffix. For
		// example, index 8 with localeOrder 2 gives appDir + pathSuffix + choiceValues[8] + "2" +
		// strings[7].
		Object[] algo = { String.valueOf(Constants.appDir) + Constants.pathSuffix
				+ choiceValues[selectedIndex] + "" + localeOrder + strings[7] };

		// Entries below the threshold carry no language index.
		if (selectedIndex < threshold)
			algo[0] = String.valueOf(Constants.appDir) + Constants.pathSuffix
					+ choiceValues[selectedIndex] + strings[7];

		// The one-element array goes to EventBus.dispatchPort together with this dialog and the
		// value 1.
		EventBus.dispatchPort(new IndexedPair(this, 1, algo));
	}

	public void valueChanged(ListSelectionEvent e) {

		int flag = ErrorPrompt.traceFlag;
		// Intermediate events while the selection is still moving are skipped; only the settled
		// index is acted on.
		if (e.getValueIsAdjusting())
			return;

		selectedIndex = ((JList) e.getSource()).getSelectedIndex();
		// Entries 0 to 5 ignore the combo, so it is reset to its first item and disabled while OK
		// stays usable; this returns here when traceFlag is 0.
		if (selectedIndex < threshold) {
			comboBox.setSelectedIndex(0);
			comboBox.setEnabled(false);
			okButton.setEnabled(true);
			if (flag == 0)
				return;
		}
		// Index 6 itself disables both the combo and OK.
		if (selectedIndex == threshold) {
			comboBox.setEnabled(false);
			okButton.setEnabled(false);
			if (flag == 0)
				return;
		}
		// Entries from 7 up need a combo choice, so both controls are enabled.
		comboBox.setEnabled(true);
		okButton.setEnabled(true);
	}

	// ItemListener for ComboBox.
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events update localeOrder; the DESELECTED event for the previous item is
		// ignored.
		if (e.getStateChange() == ItemEvent.SELECTED)
			localeOrder = Key.getOrderOfLocalizedItem((String) e
					.getItem());
	}

	// A second click before the timer fires commits the selection.
	public void mouseClicked(MouseEvent e) {
		if (clickPending) {
			clickPending = false;
			// Stop the pending timer so it can't later reset clickPending.
			clickTimer.stop();

			// Raise selection, close dialog.
			commitOnClick();
			if (ErrorPrompt.traceFlag == 0)
				return;
		}
		// First click: arm a fresh 400 ms timer whose tick calls actionPerformed on this dialog.
		// Swing timers repeat by default, so actionPerformed stops it on the first tick.
		clickPending = true;
		clickTimer = new Timer(400, this);
		clickTimer.start();
	}

	// Raise selection, close dialog.
	private void commitOnClick() {
		commitSelection();
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Within this class the dialog registers itself as ActionListener only with the click timer.
	 */
	public void actionPerformed(ActionEvent e) {
		// Timer expired without a second click.
		clickPending = false;

		clickTimer.stop();
	}

	/**
	 * Static accessors give other package classes the private label array and threshold, and route
	 * button events into onActionEvent.
	 */
	static String[] getMenuItems(ListChooserDialog dialog) {
		return dialog.menuItems;
	}

	static int getThreshold(ListChooserDialog dialog) {
		return dialog.threshold;
	}

	static void dispatchAction(ListChooserDialog dialog, ActionEvent event) {
		dialog.onActionEvent(event);
	}

}
