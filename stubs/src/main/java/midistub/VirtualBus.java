/* STAND-IN (see VirtualMidiProvider): the virtual output that writes each message it receives as one line. */
package midistub;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

public class VirtualBus implements MidiDevice {

	private final Info info;
	private final List<Receiver> receivers = new ArrayList<Receiver>();
	private boolean open;
	private long openedAt;
	private PrintStream out;

	VirtualBus(Info info) {
		this.info = info;
	}

	@Override
	public Info getDeviceInfo() {
		return info;
	}

	@Override
	public synchronized void open() {
		if (open)
			return;
		String path = System.getProperty("midistub.out");
		try {
			OutputStream stream = path == null || path.isEmpty() ? System.out : new FileOutputStream(path, true);
			out = new PrintStream(stream, true, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		openedAt = System.nanoTime();
		open = true;
	}

	@Override
	public synchronized void close() {
		if (out != null && out != System.out)
			out.close();
		out = null;
		open = false;
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public long getMicrosecondPosition() {
		return open ? (System.nanoTime() - openedAt) / 1000 : -1;
	}

	@Override
	public int getMaxReceivers() {
		return -1;
	}

	@Override
	public int getMaxTransmitters() {
		return 0;
	}

	synchronized void write(MidiMessage message) {
		if (!open)
			return;
		StringBuilder line = new StringBuilder();
		line.append((System.nanoTime() - openedAt) / 1000000).append(' ')
				.append(String.format("%02X", message.getStatus())).append(' ');
		byte[] bytes = message.getMessage();
		if (message instanceof ShortMessage && message.getStatus() < 0xF0) {
			ShortMessage shortMessage = (ShortMessage) message;
			line.append(shortMessage.getChannel()).append(' ').append(shortMessage.getData1());
			if (message.getLength() > 2)
				line.append(' ').append(shortMessage.getData2());
		} else {
			line.append(-1);
			for (int i = 1; i < message.getLength(); i++)
				line.append(' ').append(bytes[i] & 0xFF);
		}
		out.println(line);
	}

	@Override
	public Receiver getReceiver() {
		Receiver receiver = new Receiver() {
			@Override
			public void send(MidiMessage message, long timeStamp) {
				write(message);
			}

			@Override
			public void close() {
				synchronized (receivers) {
					receivers.remove(this);
				}
			}
		};
		synchronized (receivers) {
			receivers.add(receiver);
		}
		return receiver;
	}

	@Override
	public List<Receiver> getReceivers() {
		return VirtualMidiProvider.copy(receivers);
	}

	@Override
	public Transmitter getTransmitter() {
		// This throws the unchecked UnsupportedOperationException. The JDK's own MIDI devices that
		// have no transmitters throw MidiUnavailableException instead.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Transmitter> getTransmitters() {
		return new ArrayList<Transmitter>();
	}
}
