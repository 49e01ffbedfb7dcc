/* STAND-IN (see VirtualMidiProvider): the virtual input; play(message) stands for a key played on it. */
package midistub;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public class VirtualInput implements MidiDevice {

	private final Info info;
	private final List<Transmitter> transmitters = new ArrayList<Transmitter>();
	private boolean open;

	VirtualInput(Info info) {
		this.info = info;
	}

	/** Hands a message to the receivers of the open device's transmitters. */
	public void play(MidiMessage message) {
		if (!isOpen())
			return;
		for (Transmitter transmitter : VirtualMidiProvider.copy(transmitters)) {
			Receiver receiver = transmitter.getReceiver();
			if (receiver != null)
				receiver.send((MidiMessage) message.clone(), -1L);
		}
	}

	@Override
	public Info getDeviceInfo() {
		return info;
	}

	@Override
	public synchronized void open() {
		open = true;
	}

	@Override
	public synchronized void close() {
		open = false;
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public long getMicrosecondPosition() {
		return -1;
	}

	@Override
	public int getMaxReceivers() {
		return 0;
	}

	@Override
	public int getMaxTransmitters() {
		return -1;
	}

	@Override
	public Receiver getReceiver() {
		// This throws the unchecked UnsupportedOperationException. The JDK's own MIDI devices that
		// have no receivers throw MidiUnavailableException instead.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Receiver> getReceivers() {
		return new ArrayList<Receiver>();
	}

	@Override
	public Transmitter getTransmitter() {
		Transmitter transmitter = new Transmitter() {
			private Receiver receiver;

			@Override
			public void setReceiver(Receiver receiver) {
				this.receiver = receiver;
			}

			@Override
			public Receiver getReceiver() {
				return receiver;
			}

			@Override
			public void close() {
				synchronized (transmitters) {
					transmitters.remove(this);
				}
			}
		};
		synchronized (transmitters) {
			transmitters.add(transmitter);
		}
		return transmitter;
	}

	@Override
	public List<Transmitter> getTransmitters() {
		return VirtualMidiProvider.copy(transmitters);
	}
}
