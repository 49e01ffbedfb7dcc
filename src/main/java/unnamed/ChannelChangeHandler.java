/*
 * Passes a settings property change to the controller as a new MIDI channel for that patch; if the
 * channel is refused, the error is logged, not rethrown.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;

class ChannelChangeHandler extends PropertyChangeHandler {
	final Controller target;

	ChannelChangeHandler(Controller target) {
		this.target = target;
	}

	@Override
	public void onValueChanged(PatchSettings source, String property, Object oldValue, Object newValue) {
		try {
			// newValue must be a non-null Integer; anything else throws here.
			target.setChannel(source, ((Integer) newValue).intValue());
		} catch (InvalidMidiDataException e) {
			ErrorLog.error(e);
		}
	}
}
