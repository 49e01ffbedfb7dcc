/*
 * Adapts an ActionListener to the ActionComponent interface: its view is a MainMenuPanel built
 * around that same listener, and refresh and setTarget do nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class ActionListenerView implements ActionComponent {
	private final ActionListener listener;
	private final MainMenuPanel view;

	public ActionListenerView(ActionListener listener) {
		this.listener = listener;
		view = new MainMenuPanel(listener);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Re-sourcing the event to this adapter lets the listener recognise where it came from
		// before it is forwarded.
		e.setSource(this);
		listener.actionPerformed(e);

	}

	@Override
	public void refresh() {
	}

	@Override
	public void setTarget(OptionDialog base) {

	}

	@Override
	public JComponent initLayout() {
		return view;
	}

}
