/*
 * Pushes the patch's bank and current volume to the owning controller whenever a watched property
 * changes, logging invalid MIDI data instead of letting it propagate.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;

class VolumeChangeHandler extends PropertyChangeHandler {
	final Controller owner;
	
	VolumeChangeHandler(Controller owner) {
		this.owner = owner;
	}

        @Override
	public void onValueChanged(PatchSettings data, String propertyName, Object oldValue, Object newValue) {
		try {
			owner.applyValue(data.getBank(), data.getVolume());
		} catch (InvalidMidiDataException e) {
			ErrorLog.error(e);
		}
	}
}
