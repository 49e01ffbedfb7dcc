package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A wizard page. Built for a ButtonController it is that step's form: a check box that shows a text
 * field for a value, and the OK, skip and other buttons, in a scroll pane.
 */
public class PanelHelper extends NodeComponent {

	private JScrollPane scrollPane;
	private JPanel viewArea;
	private JCheckBox checkBox;
	private JTextField textField;

	public PanelHelper() {
	}

	public PanelHelper(ButtonController controller) {
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(770, 547));
		viewArea = new JPanel();
		viewArea.setLayout(new BoxLayout(viewArea, BoxLayout.Y_AXIS));
		checkBox = new JCheckBox();
		JLabel label = new JLabel();
		textField = new JTextField(30);
		checkBox.addActionListener(new CheckboxToggleListener(this, label));
		textField.addFocusListener(new FocusScroller(this, textField));
		viewArea.add(checkBox);
		viewArea.add(label);
		viewArea.add(textField);
		int[] names = { 0, 5, 1 };
		for (int n : names) {
			JButton button = new JButton();
			button.setName(ButtonController.getButtonName(n));
			button.addActionListener(controller);
			viewArea.add(button);
		}
		scrollPane = new JScrollPane(viewArea);
		add(scrollPane, BorderLayout.CENTER);
		label.setVisible(false);
		textField.setVisible(false);
	}

	/** Whether the selection is the checked box. */
	public Boolean getSelection() {
		return checkBox.isSelected();
	}

	/** Whether the form can be sent: the box is not checked, or its field is filled. */
	public boolean isFormValid() {
		return !checkBox.isSelected() || !getOptions().isEmpty();
	}

	/** The value typed into the text field. */
	public String getOptions() {
		return textField.getText().trim();
	}

	public void reload() {
		SwingUtilities.invokeLater(new ScrollResetTask(this));
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	public JTextField getTextField() {
		return textField;
	}

	static JCheckBox getCheckBox(PanelHelper helper) {
		return helper.checkBox;
	}

	static JTextField getTextField(PanelHelper helper) {
		return helper.textField;
	}

	static JScrollPane getScrollPane(PanelHelper helper) {
		return helper.scrollPane;
	}

	static Component getViewArea(PanelHelper helper) {
		return helper.scrollPane.getViewport();
	}
}
