/*
 * Forwards every mouse click to the object returned by ToolbarEntry.getOwner for the bound entry,
 * passing that entry along.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickListener extends MouseAdapter
{
	final ToolbarEntry entry;

	ClickListener(ToolbarEntry t)
	{
		entry = t;
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent)
	{
		ToolbarEntry.getOwner(entry).entryClicked(entry);
	}
}
