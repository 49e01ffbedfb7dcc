/*
 * Creates one MidiReceiver bound to this holder on the first getReceiver call and returns the same
 * one after that. Settings are captured from SettingsStore when the holder is constructed.
 */
package unnamed;

import javax.sound.midi.Receiver;

abstract class ReceiverHolder {
    private Receiver receiver;

    public ReceiverHolder() {
    }

    public Receiver getReceiver() {
        if (receiver == null) {
            receiver = createReceiver();
        }
        return receiver;
    }

    private Receiver createReceiver() {
        return new MidiReceiver(this);
    }
    private SettingsStore settings = SettingsStore.getInstance();

    static SettingsStore settingsOf(ReceiverHolder holder) {
        return holder.settings;
    }
}
