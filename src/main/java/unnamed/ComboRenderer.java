/*
 * Renders combo list entries: a Key or Instrument is shown by its localized name, and any other
 * value is shown as the default list renderer shows it.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows the keys and modes of OptionsPanel's combos under their localized names. */
public class ComboRenderer extends DefaultListCellRenderer
{
	final OptionsPanel owner;

	public ComboRenderer(OptionsPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
	{
		if (value instanceof Key)
			value = ((Key)value).getLocalizedName();
		else if (value instanceof Instrument)
			value = ((Instrument)value).getLocalizedName();
		// The swapped-in string goes to the default renderer, which still paints selection and
		// focus as usual.
		return super.getListCellRendererComponent(list, value, index, selected, focused);
	}
}
