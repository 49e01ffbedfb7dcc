/*
 * Action listener that shows or hides the owner's text field and a companion label to follow the
 * owner's checkbox.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

class ToggleListener implements ActionListener {
	
	final PanelHelper owner;
	private final JLabel label;
	
	ToggleListener(PanelHelper owner, JLabel label) {
		this.owner = owner;
		this.label = label;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

    	// Reads the checkbox's current state on each event and sets all four properties in both
    	// branches, so repeated events leave a consistent state.
    	if(owner.getCheckBox().isSelected()) {
    		owner.getTextField().setEnabled(true);
    		owner.getTextField().setEditable(true);
    		owner.getTextField().setVisible(true);
    		label.setVisible(true);
    	} else {
    		owner.getTextField().setEnabled(false);
    		owner.getTextField().setEditable(false);
    		owner.getTextField().setVisible(false);
    		label.setVisible(false);
    	}
		
	}
	
}
