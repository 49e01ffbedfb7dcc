package unnamed;

import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * Internal class that implements a MIDI Transmitter with a single receiver;
 * closing it detaches the receiver.
 */
class MidiTransmitter implements Transmitter {

    Receiver receiver;

    final Sequencer owner;

    MidiTransmitter(Sequencer owner) {
        this.owner = owner;
    }

    @Override
    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Receiver getReceiver() {
        return this.receiver;
    }

    @Override
    public void close() {
        this.receiver = null;
    }
}
