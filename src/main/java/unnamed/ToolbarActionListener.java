package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener implements ActionListener
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		DawChoicePanel.dispatchStudioOne(owner, e);
	}

	final DawChoicePanel owner;
	ToolbarActionListener(DawChoicePanel owner)
	{
		this.owner = owner;
	}
}
