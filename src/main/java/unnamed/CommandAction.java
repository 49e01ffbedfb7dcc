package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
	CommandAction(final ChoicePopupMenu choice,
				final int input) {
		super();
		owner = choice;
		index = input;
	}

	/**
	 * Performs the action specified by the user
	 * @param e the ActionEvent that signalled this choice
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		if ( ChoicePopupMenu.getSource(owner).getActive() != null)
				ChoicePopupMenu.getSource(owner).getActive().release();
		EventBus.dispatchCommand(
					new CommandEvent(this, index,e.getActionCommand()));
	}

  final ChoicePopupMenu owner;

	private final int index;
}
