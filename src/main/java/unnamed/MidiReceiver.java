package unnamed;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

/**
 * Receiver of a ReceiverHolder: hands the messages it receives on to the live MIDI path (EventBus.sendMessage).
 */
class MidiReceiver implements Receiver {
	final ReceiverHolder owner;

	MidiReceiver(ReceiverHolder owner) {
		this.owner = owner;
	}

	@Override
	public void send(MidiMessage message, long timeStamp) {
		EventBus.sendMessage(message, timeStamp);
	}

	@Override
	public void close() {
	}
}
