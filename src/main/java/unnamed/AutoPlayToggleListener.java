package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoPlayToggleListener implements ActionListener
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.autoPlay = ComponentUtil.asCheckBox(Controller2.getToggle(owner)).isSelected();

		if (!(MainWindow.getInstance().getActivePanel() instanceof AutoPlayer))
			return;

		if (ComponentUtil.asCheckBox(Controller2.getToggle(owner)).isSelected())
		{
			MainWindow.getInstance().getActivePanel().setMode(1);

			if (! MainWindow.autoPlayEnabled)
				return;
		}

		MainWindow.getInstance().getActivePanel().setMode(2);
	}

	final Controller2 owner;
	AutoPlayToggleListener(Controller2 owner)
	{
		super();
		this.owner = owner;
	}
}
