/*
 * Shows a fixed-size status screen: a bold title above a read-only text pane. The wording is
 * picked from a decoded string table by matching the status passed to the constructor. The static
 * block fills that table once when the class loads. The constructor then builds the layout, picks
 * the title and body in showStatus, and clears the project's modified flag through ProjectIO. The
 * panel reports no parent and no children, so it stands as a node of its own.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class StatusPanel extends NodeComponent {

	/**
	 * Holds 29 entries, filled once by the static block and read by index in the constructor,
	 * buildLayout and showStatus.
	 */
	private static final String[] strings;
	// decodes the string table with a rotating five-value XOR key
	static {
		String[] stringsTemp = new String[29];
		int stringsIndex = 0;
		char[] charArray;
		int charArrayLength;
		boolean charArrayHasMultipleElements;
		char charArrayElement;
		int charArrayIndex;
		String stringElement = "";
		int operation = -1; // -1 falls into the default case, which stores the first string
		// Each pass decodes stringElement, stores the result in the next slot and advances
		// operation. The default case runs first, cases 0 to 26 each step to the next, and case 27
		// stores the 29th entry, publishes the array and leaves the labeled loop.
		decode:
		for(;;) {
			charArray = stringElement.toCharArray();
			charArrayLength = charArray.length;
			// A one-character array stops after index 0; any other length, including zero, stops
			// at the array's length.
			charArrayHasMultipleElements = charArrayLength != 1;
			for(charArrayIndex = 0; ; charArrayIndex++) {
				if(charArrayHasMultipleElements) {
					if (charArrayLength <= charArrayIndex)
						break;
				}
				else if(charArrayIndex != 0)
					break;
				charArrayElement = charArray[charArrayIndex];
				// The key repeats every five characters by position, so index 7 gives 7 % 5 = 2
				// and is XORed with 84.
				switch(charArrayIndex % 5) {
				case 0: charArrayElement ^= 27; break;
				case 1: charArrayElement ^= 110; break;
				case 2: charArrayElement ^= 84; break;
				case 3: charArrayElement ^= 46; break;
				default: charArrayElement ^= 20;
				}
				charArray[charArrayIndex] = charArrayElement;
			}
			// Decoded entries are interned, so equal strings share one instance.
			String s = new String(charArray).intern();
			switch(operation) {
			case 0: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 1; break;
			case 1: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 2; break;
			case 2: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 3; break;
			case 3: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 4; break;
			case 4: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 5; break;
			case 5: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 6; break;
			case 6: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 7; break;
			case 7: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 8; break;
			case 8: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 9; break;
			case 9: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 10; break;
			case 10: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 11; break;
			case 11: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 12; break;
			case 12: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 13; break;
			case 13: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 14; break;
			case 14: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 15; break;
			case 15: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 16; break;
			case 16: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 17; break;
			case 17: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 18; break;
			case 18: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 19; break;
			case 19: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 20; break;
			case 20: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 21; break;
			case 21: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 22; break;
			case 22: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 23; break;
			case 23: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 24; break;
			case 24: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 25; break;
			case 25: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 26; break;
			case 26: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 27; break;
			case 27: stringsTemp[stringsIndex++] = s; strings = stringsTemp; break decode;
			default: stringsTemp[stringsIndex++] = s; stringElement = ""; operation = 0;
			}
		}
	}

	private JTextPane textPane;
	private JLabel titleLabel;
	/**
	 * Supplies the title that is formatted into two of the status texts.
	 */
	Workspace workspace;
	/**
	 * Optional body text; when it is null, showDefaultMessage falls back to the default text.
	 */
	String message;

	/**
	 * Status must be non-null, because showStatus calls equals on it. buildLayout must run first,
	 * since showStatus writes into the label and pane it creates.
	 */
	public StatusPanel(String status, Workspace workspace, String message) {
		this.name = LocalizedStrings.lookup(strings[6]);
		this.message = message;
		this.workspace = workspace;
		this.selected = false;
		this.buildLayout();
		this.showStatus(status);
		this.repaint();
		// Opening this panel resets the project's modified flag to false.
		ProjectIO.setModified(false);
	}

	/**
	 * Passes no message, so statuses that use the default message show the fallback body.
	 */
	public StatusPanel(String text, Workspace workspace) {
		this(text, workspace, null);
	}

	private void buildLayout() {
		textPane = new JTextPane();
		titleLabel = new JLabel();

		// 654 matches the horizontal layout below: a 140 leading gap, plus the 378-wide text pane,
		// plus a 136 trailing gap.
		setMinimumSize(new Dimension(654, 424));

		// Light gray background; together with the null border, the read-only pane blends into the
		// panel.
		textPane.setBackground(new Color(238, 238, 238));
		textPane.setEditable(false);
		// Style 0 is Font.PLAIN; the title below uses style 1, Font.BOLD, one point larger.
		textPane.setFont(new Font(strings[4], 0, 13)); // NOI18N
		textPane.putClientProperty(strings[5], true);
		textPane.setContentType(strings[3]);
		textPane.setBorder(null);
		// Link activations in the pane are passed to a HyperlinkOpener created with this panel.
		textPane.addHyperlinkListener(new HyperlinkOpener(this));

		titleLabel.setFont(new Font(strings[4], 1, 14)); // NOI18N
		titleLabel.setForeground(new Color(255, 51, 0));
		// Placeholder title; showStatus sets the title on every path right after buildLayout
		// returns.
		titleLabel.setText(strings[2]);

		org.jdesktop.layout.GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		// The leading gap can grow without limit while the 136 trailing gap stays fixed, so extra
		// width pushes the 378-wide column to the right.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap(140, Short.MAX_VALUE)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(textPane, GroupLayout.PREFERRED_SIZE, 378, GroupLayout.PREFERRED_SIZE)
								.add(titleLabel))
								.add(136, 136, 136))
		);

		// Leaves 158 fixed above the title and keeps the pane at 201 high; a bottom gap of at
		// least 42 absorbs extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(158, 158, 158)
						.add(titleLabel)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(textPane, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(42, Short.MAX_VALUE))
		);
	}

	/**
	 * There are no child nodes to arrange.
	 */
	@Override
	public void layoutChildren() {
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	@Override
	public boolean hasParent() {
		return false;
	}

	/**
	 * Pairs with hasParent returning false: the panel has no parent node.
	 */
	@Override
	public NodeComponent getParentNode() {
		return null;
	}

	/**
	 * Tests the status against nine table entries in order. On a match it sets the title and body,
	 * then returns unless WizardWindow.bypassFlag is set. A status that matches none gets the
	 * fallback title and text at the end.
	 */
	private void showStatus(String status) {
		boolean localBypassFlag1 = WizardWindow.bypassFlag;
		if(status.equals(strings[18])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[22]));
			// The looked-up text is a format pattern whose placeholder takes the workspace title,
			// so workspace must be non-null for this status.
			textPane.setText(String.format(LocalizedStrings.lookup(strings[17]), workspace.getTitle()));
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[9])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[20]));
			textPane.setText(String.format(LocalizedStrings.lookup(strings[19]), workspace.getTitle()));
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[24])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[15]));
			textPane.setText(LocalizedStrings.lookup(strings[27]));
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[16])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[25]));
			textPane.setText(LocalizedStrings.lookup(strings[0]));
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[14])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[8]));
			textPane.setText(LocalizedStrings.lookup(strings[21]));
			if(!localBypassFlag1)
				return;
		}
		// The next four statuses share one body, taken from the constructor's message when it is
		// present.
		if(status.equals(strings[10])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[13]));
			showDefaultMessage();
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[28])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[26]));
			showDefaultMessage();
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[7])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[11]));
			showDefaultMessage();
			if(!localBypassFlag1)
				return;
		}
		if(status.equals(strings[12])) {
			titleLabel.setText(LocalizedStrings.lookup(strings[23]));
			showDefaultMessage();
			if(!localBypassFlag1)
				return;
		}
		// Same title and text as the status matched by strings[16].
		titleLabel.setText(LocalizedStrings.lookup(strings[25]));
		textPane.setText(LocalizedStrings.lookup(strings[0]));
	}

	/**
	 * Shows the constructor's message, or the localized default body when that message is null.
	 */
	private void showDefaultMessage() {
		if(this.message == null) {
			textPane.setText(LocalizedStrings.lookup(strings[0]));
			if(!WizardWindow.bypassFlag)
				return;
		}
		textPane.setText(this.message);
	}
}
