/*
 * When the transport toggle is selected, dispatches StatusText code 4 and stops unless
 * RunState.alternate is set; otherwise it dispatches code 5.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener {

	final TransportPanel owner;
	
	SelectionActionListener(TransportPanel c5) {
		owner = c5;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.toggle.isSelected()) {
		      EventBus.dispatchSession(new StatusText(this, 4, 0)); 
		      // With alternate set, a selected toggle sends 4 and then 5.
		      if (!RunState.alternate) {
		    	  return;
		      }
		}
		EventBus.dispatchSession(new StatusText(this, 5, 0));    
	 }
}
