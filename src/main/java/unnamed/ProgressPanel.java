/*
 * Wizard page that shows a localized status line above an indeterminate progress bar, placed with
 * GroupLayout at fixed pixel offsets. It reports a parent node so wizard navigation can leave it,
 * and it neither lays out children nor expands.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;

/**
 * This class displays a progress bar for long-running tasks.
 */
public class ProgressPanel extends PanelHelper {

	private final Workspace workspace;
	private JLabel statusLabel;
	private JProgressBar progressBar;

	private static final String[] STRINGS = {
		unscramble(""), unscramble(""), unscramble(""), unscramble("")
	};

	/**
	 * Restores a string constant that is stored XOR-scrambled.
	 */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 99;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 22;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ProgressPanel(Workspace workspace) {
		this.workspace = workspace;
		name = LocalizedStrings.lookup(STRINGS[2]);
		initLayout();
	}

	@Override
	public NodeComponent getParentNode() {
		// An InfoPage is returned only when the registry value is missing or empty and the
		// workspace status is OTHER. Every other case returns the host's start page, which
		// requires the host to be a WizardWindow.
		if (Registry.getInstance().getValueOrDefault(STRINGS[1], "").equals("")
				|| workspace.getStatus() == DawType.NONE) {
			if (workspace.getStatus() == DawType.OTHER)
				return new InfoPage(workspace);
			else
				return ((WizardWindow) workspace.getHost()).createStartPage();
		} else {
			return ((WizardWindow) workspace.getHost()).createStartPage();
		}
	}

	@Override
	public boolean hasParent() {
		return true;
	}

	/**
	 * Fill the display component with the layout
	 */
	private void initLayout() {

		statusLabel = new JLabel();
		progressBar = new JProgressBar();

		// Matches the horizontal group: 146 gap + 356 bar + 152 gap = 654.
		setMinimumSize(new Dimension(654, 424));

		statusLabel.setFont(UiLayout.labelFont);
		statusLabel.setText(LocalizedStrings.lookup(STRINGS[3]));

		// Indeterminate because the panel is given no progress values, so the bar only shows that
		// work is ongoing.
		progressBar.setIndeterminate(true);
		progressBar.setMaximumSize(UiLayout.searchFieldSize);
		progressBar.setMinimumSize(UiLayout.searchFieldSize);
		progressBar.setPreferredSize(UiLayout.searchFieldSize);

		GroupLayout layout = new GroupLayout(
				this);
		setLayout(layout);
		// The label and bar share a left edge 146 px in; only the trailing gap stretches, so a
		// wider panel adds space on the right.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(146, 146, 146).add(
						layout.createParallelGroup(
								GroupLayout.LEADING).add(
								progressBar,
								GroupLayout.PREFERRED_SIZE,
								356,
								GroupLayout.PREFERRED_SIZE)
								.add(statusLabel)).addContainerGap(152,
						Short.MAX_VALUE)));
		// Vertically: 168 px above the label, 18 px between label and bar, a 23 px bar, then a gap
		// that stretches.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(168, 168, 168).add(
						statusLabel).add(18, 18, 18).add(
						progressBar,
						GroupLayout.PREFERRED_SIZE, 23,
						GroupLayout.PREFERRED_SIZE)
						.addContainerGap(199, Short.MAX_VALUE)));
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

}
