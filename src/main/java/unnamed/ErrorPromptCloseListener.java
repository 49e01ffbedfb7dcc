/*
 * Close-button action of an ErrorPrompt: marks it as closed by the user, hides it and disposes its
 * window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ErrorPromptCloseListener implements ActionListener {

	final ErrorPrompt frame;

	ErrorPromptCloseListener(ErrorPrompt frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.closed = true;
		frame.setVisible(false);
		frame.dispose();
	}
}
