package unnamed;

import javax.sound.midi.InvalidMidiDataException;

/**
 * <p>
 * This class enables or disables a channel of the target controller when
 * the observed value changes.
 * </p>
 */
class MidiControlHandler extends PropertyChangeHandler {

    final Controller target;

    /**
     * <p>
     * Class constructor initializes this handler with target controller.
     * </p>
     * @param target Controller with related MIDI channel.
     */
    MidiControlHandler(Controller target) {
        this.target = target;
    }

    /**
     * <p>
     * {@inheritDoc}
     * </p>
     */
    @Override
    public void onValueChanged(PatchSettings patchSettings,
                               String propertyName,
                               Object oldValue,
                               Object newValue) {

        try {
            target.setChannelEnabled(patchSettings.getBank(), (Boolean)newValue);
        }
        catch (InvalidMidiDataException e) {
            ErrorLog.error(e);
        }
    }
}
