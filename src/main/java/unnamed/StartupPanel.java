/*
 * Builds a startup node view inside a Workspace. The constructor marks the node selected, names it
 * and sets its parent to a new ProgressPanel for the workspace before adding a wrapped text area.
 * Each selection change adds an InstrumentPanel for the workspace model the first time and
 * refreshes its song after that. The first change also adds a checkbox row whose state is read
 * from and written to one SettingsStore key and reported to Tracker.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class StartupPanel extends NodeComponent implements ActionListener {

	Workspace parent2;

	private InstrumentPanel detailPanel ;
	
	private JCheckBox enableBox;
	
	/**
	 * Decoded entries used by index as lookup keys, layout edge names, a component name, a setting
	 * key and a log message.
	 */
	private static final String[] strings;
	
	static {
		String[] strings_ = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("")
		};
		
		strings = strings_;
	}

	// strings are stored XOR-encoded and decoded when the class is loaded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 53;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 35;
				break;
			default:
				key = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	StartupPanel(Workspace parent) {
		 super();
		 this.parent2 = parent;
		 this.selected = true;
		 this.name =LocalizedStrings.lookup(strings[10]);
		 // The inherited parent field is replaced with a ProgressPanel built from the same
		 // workspace.
		 this.parent = new ProgressPanel(parent2);
		 buildLayout();
	}

	private void buildLayout() {
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(new EmptyBorder(10,10,10,10));
		JTextArea textArea = new JTextArea() ;
		textArea.setBackground(new Color(238, 238, 238));
		// A fixed preferred size of 654 by 120, so long text wraps at word boundaries within that
		// width.
		textArea.setPreferredSize(new Dimension(654, 120));
		textArea.setLineWrap(true);
		textArea.setFont(UiLayout.fontPlain12Bold);
		textArea.setWrapStyleWord(true);

		textArea.setText(LocalizedStrings.lookup(strings[0]) + "\n");
		this.add(textArea);
	}

	@Override
	public void layoutChildren() {

		// Only logs under the wizard category and does no layout of its own.
		ErrorLog.log(strings[3], LogCategory.LOG_WIZARD);
	}
	
	@Override
	public void onSelectionChanged(boolean selected) {
		
		super.onSelectionChanged(selected);
		
		// The first call creates and adds the detail panel; later calls reuse it with the current
		// model, so this code adds it once.
		if(detailPanel == null) {
			detailPanel = new InstrumentPanel(parent2.getModel());
			this.add(detailPanel);
		}
		else detailPanel.setSong(parent2.getModel());
		
		// buildCheckBoxPanel assigns enableBox, so the checkbox row is added only on the first
		// selection change.
		if(enableBox == null)
			this.add(buildCheckBoxPanel());
		
	}

	private Component buildCheckBoxPanel() {

		JPanel cp = new JPanel(true);
		cp.setPreferredSize(new Dimension(100,35));
		SpringLayout layout = new SpringLayout();
		cp.setLayout(layout);
		
		enableBox = new JCheckBox(LocalizedStrings.lookup(strings[9]));
		enableBox.setName(strings[7]);
		// The initial check state comes from the setting under strings[2], the same key
		// actionPerformed writes.
		boolean enable = "".equals(SettingsStore.getInstance().getValue(strings[2])) ? true : false;
		enableBox.setSelected(enable);
		enableBox.addActionListener(this);
		enableBox.setVisible(true);
		
		JLabel l1 = new JLabel(LocalizedStrings.lookup(strings[6]));
		l1.addMouseListener(new HelpLinkListener(this));
		
		// The checkbox is pinned 5 pixels and the label 9 pixels from the panel's strings[4] edge.
		layout.putConstraint(strings[4], enableBox, 5, strings[4], cp);
		layout.putConstraint(strings[4], l1, 9, strings[4], cp);
		// The label is placed 5 pixels from the checkbox's strings[5] edge, beside it.
		layout.putConstraint(strings[8], l1, 5, strings[5], enableBox);
		
		cp.add(enableBox);
		cp.add(l1);

		return cp;
	}

	
	@Override
	public boolean isExpandable() { return true; }

	@Override
	public void actionPerformed(ActionEvent event) {

    	try {
    	// Events from sources other than enableBox are ignored.
    	if(!event.getSource().equals(enableBox))
    		return;
    	
    	SettingsStore.getInstance().setValue(strings[2], ((JCheckBox)event.getSource()).isSelected() ? "" : "");
    	
    	Tracker.instance.track(strings[1], strings[2], ((JCheckBox)event.getSource()).isSelected(), null);
    	
    	}catch(RuntimeException e) {
    		throw e;
    	}

	}

	
}
