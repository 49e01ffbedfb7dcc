package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener implements ActionListener
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		LayoutPanelDialog.dispatchStudioOne(owner, e);
	}

	final LayoutPanelDialog owner;
	ToolbarActionListener(LayoutPanelDialog owner)
	{
		this.owner = owner;
	}
}
