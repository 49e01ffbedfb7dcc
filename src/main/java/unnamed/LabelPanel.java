/*
 * Builds a panel holding one bold 14-point label with the given title, which BorderLayout
 * stretches over the centre, and keeps the PreferencesWindow it belongs to.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The heading of a PreferencesWindow tab: the tab's title in bold. */
public class LabelPanel extends JPanel
{
	final PreferencesWindow owner;

	public LabelPanel(PreferencesWindow owner, String title)
	{
		super(new BorderLayout());
		this.owner = owner;
		JLabel label = new JLabel(title);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 14f));
		// 8 pixels above and below, 15 to the left and right.
		label.setBorder(BorderFactory.createEmptyBorder(8, 15, 8, 15));
		add(label, BorderLayout.CENTER);
	}
}
