/*
 * Forwards each change of a patch's mute value to the controller for the bank of the changed
 * settings, and logs rather than rethrows any MIDI data error.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;

class ChannelMuteHandler extends PropertyChangeHandler {
  final Controller target;

  ChannelMuteHandler(Controller target) {
    this.target = target;
  }

  @Override
  public void onValueChanged(PatchSettings source, String property, Object oldValue, Object newValue) {
    try {
      target.setMuted(source.getBank().intValue(), ((Boolean) newValue).booleanValue());
    } catch (InvalidMidiDataException InvalidMidiDataException) {
      ErrorLog.error(InvalidMidiDataException);
    }
  }
}
