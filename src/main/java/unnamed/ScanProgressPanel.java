/*
 * Builds a wizard page with a large label over a fixed-size indeterminate progress bar, both
 * placed by fixed gaps in a GroupLayout. The page name and the label text come from localized
 * lookups. Their keys are entries of a string table that the static block unmasks once, when the
 * class loads.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;

/**
 * Shows a label and an indeterminate progress bar while the song is scanned.
 *
 */
public class ScanProgressPanel extends ScanPanel {

	private JLabel label;
	private JProgressBar progressBar;
	/**
	 * Filled once by the static block. Index 1 is the key of the page name and index 2 the key of
	 * the label text.
	 */
	private static final String[] stringTable;

	static {
		String[] encoded = { "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				// XOR is its own inverse, so applying the mask again restores each char. The mask
				// repeats every five positions, so position 7 takes the value for 7 % 5 = 2.
				chars[pos] ^= mask(pos);
			}
			// Interning lets later lookups share one instance per string.
			encoded[n] = new String(chars).intern();
		}
		stringTable = encoded;
	}

	// Repeating XOR mask of the stored strings
	private static char mask(int pos) {
		switch (pos % 5) {
		case 0:
			return 100;
		case 1:
			return 1;
		case 2:
			return 15;
		case 3:
			return 90;
		default:
			return 110;
		}
	}

	public ScanProgressPanel(Workspace workspace) {
		super();
		name = LocalizedStrings.lookup(stringTable[1]);
		// The inherited parent is set to a new StartupPanel built on the same workspace.
		parent = new StartupPanel(workspace);
		buildLayout();
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

	private void buildLayout() {
		progressBar = new JProgressBar();
		label = new JLabel();
		setMinimumSize(new Dimension(654, 424));
		progressBar.setIndeterminate(true);
		// Setting the minimum, preferred and maximum size to the same value keeps the bar from
		// stretching or shrinking.
		progressBar.setMaximumSize(UiLayout.searchFieldSize);
		progressBar.setMinimumSize(UiLayout.searchFieldSize);
		progressBar.setPreferredSize(UiLayout.searchFieldSize);
		label.setFont(UiLayout.fontLarge14);
		label.setText(LocalizedStrings.lookup(stringTable[2]));
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally the layout has a fixed 152 gap, then one column holding the label and the
		// bar, with the bar held at 356 wide. A trailing gap of at least 152 may grow.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.add(152, 152, 152)
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(progressBar, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)
						.add(label))
					.addContainerGap(152, Short.MAX_VALUE))
		);
		// Vertically the layout has 168 above the label, 18 between label and bar, and the bar at
		// 23 high. A trailing gap of at least 199 takes any extra height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.add(168, 168, 168)
					.add(label)
					.add(18, 18, 18)
					.add(progressBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(199, Short.MAX_VALUE))
		);
	}

}
