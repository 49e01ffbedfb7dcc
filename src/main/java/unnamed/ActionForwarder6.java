package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder6 implements ActionListener {

	final ErrorDialog owner;
	
	ActionForwarder6(ErrorDialog err) {
		owner = err;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ErrorDialog.reportFrom(owner, e);
	}

}
