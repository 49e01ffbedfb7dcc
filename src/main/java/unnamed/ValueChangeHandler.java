/*
 * Turns a patch setting change into a program change: the new value, which must be a String, is
 * looked up as a program and sent in the source's bank; MIDI errors are only logged.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;

class ValueChangeHandler extends PropertyChangeHandler {

	final Controller owner;

	ValueChangeHandler(Controller owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(PatchSettings source, String key, Object oldValue, Object newValue) {
		try {
			owner.sendProgramChange(source.getBank().intValue(), owner.lookupProgram((String)newValue));
		} catch (InvalidMidiDataException e) {
			ErrorLog.error(e);
		}
	}

}
