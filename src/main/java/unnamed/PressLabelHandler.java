/*
 * Mouse handler for a LinkPanel's label: a press shows the localized text in pressed style, and a
 * release restores normal style and then opens the panel's address.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressLabelHandler extends MouseAdapter {

	final LinkPanel owner;

	PressLabelHandler(final LinkPanel owner){
		super();
		this.owner = owner;
	}

	private static final String lookupKey = "".intern();

	@Override
	public void mouseReleased(final MouseEvent e){
		owner.linkLabel.setText( LinkPanel.normalText( LocalizedStrings.lookup(lookupKey) ) );
		// Runs on any release that follows a press on the label, even if the pointer has moved off
		// it.
		SwingUtil.browseUri(owner.address,owner);
	}

	@Override
	public void mousePressed(final MouseEvent e){
		owner.linkLabel.setText( LinkPanel.pressedText(LocalizedStrings.lookup(lookupKey)) );
	}
}
