/*
 * On focus gain, runs the default focus handling and then MainWindow.onReady; the stored owner
 * dialog is not used here.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RefreshOnFocusListener extends FocusAdapter
{
	@Override
	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);
		MainWindow.onReady();
	}

	final StatefulDialog owner;
	RefreshOnFocusListener(StatefulDialog owner)
	{
		super();
		this.owner = owner;
	}
}
