/*
 * Mirrors the auto-play checkbox into the owner's autoPlay flag. If the active panel is an
 * AutoPlayer, a checked box sets mode 1, and then mode 2 only when MainWindow.autoPlayEnabled is
 * set; an unchecked box sets mode 2.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoPlayToggleListener implements ActionListener
{
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The flag is stored before the AutoPlayer check, so it is kept even when another panel is
		// active.
		owner.autoPlay = ComponentUtil.asCheckBox(TransportPanel.getAutoPlayToggle(owner)).isSelected();

		if (!(MainWindow.getInstance().getActivePanel() instanceof AutoPlayer))
			return;

		if (ComponentUtil.asCheckBox(TransportPanel.getAutoPlayToggle(owner)).isSelected())
		{
			MainWindow.getInstance().getActivePanel().setMode(1);

			if (! MainWindow.autoPlayEnabled)
				return;
		}

		MainWindow.getInstance().getActivePanel().setMode(2);
	}

	final TransportPanel owner;
	AutoPlayToggleListener(TransportPanel owner)
	{
		super();
		this.owner = owner;
	}
}
