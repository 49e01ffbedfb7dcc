/*
 * Builds a Swing configuration panel from an AppContext and reacts to its own controls and to
 * frame events. update stores the model and stacks a label row, the ConfigTablePanel list, a
 * spacer, a checkbox row, the SettingsTablePanel and a button row, but only when the model has a
 * configuration. It then registers with EventBus for frame and pitch events. A type-3 event clears
 * the panel and drops its list and action references, which itemStateChanged relies on before
 * enabling or disabling the action table.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ConfigPanel extends BasePanel implements PitchListener, FrameListener, ActionListener, ItemListener {

	/**
	 * Set on each update call and passed to both table panels, so they see the model given to the
	 * latest update.
	 */
	AppContext model;
	
	private Component emptyPanel = null;
	private Component placeholder = null;
	private Component listPanel = null;
	private Component actionPanel = null;
	private JCheckBox toggleBox;
	private JButton engineButton;
	private JButton dawButton;

	/**
	 * Decoded entries used by index as LocalizedStrings lookup keys, SpringLayout edge names, a
	 * component name and setting keys.
	 */
	private static final String[] strings;
	
	static {
		String[] strings_ = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("")
		};
		
		strings = strings_;
	}

	// strings are stored XOR-encoded and decoded when the class is loaded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		// The guard keeps the do-while from reading chars[0] on an empty array; empty input
		// returns an empty string.
		if (chars.length > 0) do {
			int key;
			switch (i % 5) {
			case 0:
				key = 30;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 32;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	
	@Override
	protected String getTitle() {
		 return LocalizedStrings.lookup(strings[0]);
	}

	@Override
	protected void update(AppContext m) {
		model = m;
		
		// The layout must be set before the rows are added; rows stack top to bottom in call
		// order.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// With no configuration no rows are added, yet the panel still repaints and registers its
		// listeners.
		if(model.getConfiguration() != null) {
		
		this.add(buildLabelRow());	
		this.add(createListPanel());
		this.add(Box.createRigidArea(new Dimension(1,15)));
		this.add(createCheckPanel());
		this.add(createActionPanel());
		this.add(createButtonPanel());
		}
		this.repaint();
		this.revalidate();
		
		// Each call to update makes both registration calls again.
		EventBus.addFrameListener(this);
		EventBus.addPitchListener(this);
	}

	private Component buildLabelRow() {
		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(100,30));
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		
		JLabel label = new JLabel(LocalizedStrings.lookup(strings[1]) +"");
		// Places the label 5 pixels from the panel along the same strings[2] edge.
		layout.putConstraint(strings[2], label, 5, strings[2], panel);
		panel.add(label);
		return panel;
	}

	private Component createListPanel() {

		// A non-null listPanel is what onValue checks to decide whether there is content to
		// remove.
		this.listPanel = new ConfigTablePanel(model,this);
		return this.listPanel;
	}

	//panel with settings checkbox
	private Component createCheckPanel() {
		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(100,60));
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		
		JLabel label = new JLabel(LocalizedStrings.lookup(strings[6]) +"");
		layout.putConstraint(strings[2], label, 5, strings[2], panel);
		
		JCheckBox checkBox = new JCheckBox(LocalizedStrings.lookup(strings[5]));
		checkBox.addItemListener(this);
		// The name lets itemStateChanged tell this box apart from other item sources.
		checkBox.setName(strings[4]);
		// The box and the action panel at 139 both start from SettingsStore.isUnset, so their
		// states begin in step.
		checkBox.setSelected(SettingsStore.isUnset()) ;
		// Offsets the checkbox 5 pixels from the label's strings[3] edge, keeping it beside the
		// label.
		layout.putConstraint(strings[2], checkBox, 5, strings[3], label);
		
		panel.add(label);
		panel.add(checkBox);
		return panel;
	}

	private Component createActionPanel() {
		 actionPanel = new SettingsTablePanel(model);
		 actionPanel.setEnabled(SettingsStore.isUnset());
		return actionPanel;
	}

	//panel with the settings flag box, the engine settings button and the DAW choice button
	private Component createButtonPanel() {
		JPanel panel = new JPanel();
		toggleBox = new JCheckBox();
		engineButton = new JButton();
		dawButton = new JButton();
		// These controls report through actionPerformed, which tells them apart by comparing the
		// event source.
		toggleBox.addActionListener(this);
		engineButton.addActionListener(this);
		dawButton.addActionListener(this);
		panel.add(toggleBox);
		panel.add(engineButton);
		panel.add(dawButton);
		return panel;
	}

	@Override
	public void onValue(TypedElement arg) {
		
		try {
			// Only type-3 events clear the panel; all other types return at once.
			if(arg.getType() != 3)
				return;
			
			// After clearing, listPanel is null, so later type-3 events do nothing until update
			// rebuilds the rows.
			if(listPanel != null) {
				this.removeAll();
				listPanel = null;
				actionPanel = null;
			}
			
		}catch(RuntimeException e) {
			throw e;
		}

	}

	@Override
	public void actionPerformed(ActionEvent event) {

    	try {
    	if(event.getSource().equals(toggleBox)) {
    	
    	// The same key and the box's boolean state are both stored and sent to Tracker.
    	SettingsStore.getInstance().setValue(strings[8], ((JCheckBox)event.getSource()).isSelected() ? "" : "");
    	
    	Tracker.instance.track(strings[7], strings[8], ((JCheckBox)event.getSource()).isSelected(), null);
    	
    	}
    	
    	if(event.getSource().equals(engineButton)) {
    		SettingsDialog.show(this);
    	}
    		
    	
    	if(event.getSource().equals(dawButton)) {
    		
    		// A result of -1 from chooseDaw skips the list refresh and repaint.
    		if(DawSetupDialog.chooseDaw(this) != -1) {
    		ListUtil.refresh();
    		this.repaint();
    		}
    	}
    	

    	
    	}catch(RuntimeException e) {
    		throw e;
    	}

	}

	@Override
	public void itemStateChanged(ItemEvent event) {

    	try {
    		
    	// getItem is cast to JCheckBox; only the box named strings[4] goes on.
    	if(!((JCheckBox)event.getItem()).getName().equals(strings[4]))
    		return;
    	
    	settings.setValue(strings[9], event.getStateChange() == ItemEvent.SELECTED ? "" : "");
    	
    	// The setting is written even when actionPanel is null, for example after onValue cleared
    	// it; only the enable step is skipped.
    	if(actionPanel == null)
    		return;
    	
    	if(event.getStateChange() == ItemEvent.SELECTED) {
    		actionPanel.setEnabled(true);
    	}
    	else {
    		actionPanel.setEnabled(false);
    	}
    	
    	}catch(RuntimeException e) {
    		throw e;
    	}
		
	}
	
}
