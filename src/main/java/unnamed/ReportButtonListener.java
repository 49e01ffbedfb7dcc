/*
 * Forwards the report button's action event, together with the dialog that owns the button, to
 * ErrorDialog.reportFrom.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportButtonListener implements ActionListener {

	final ErrorDialog owner;
	
	ReportButtonListener(ErrorDialog err) {
		owner = err;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ErrorDialog.reportFrom(owner, e);
	}

}
