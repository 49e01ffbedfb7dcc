package unnamed;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * MidiInputPort represents an input port where MIDI data is coming from.
 * It is a thin wrapper around a MidiDevice whose Transmitter is used.
 */
public final class MidiInputPort extends MidiDeviceWrapper {
	
	/**
	 * A Transmitter object is like a Receiver, but instead of being used to
	 * send MIDI messages in, it is used to receive them from the MidiDevice.
	 */
	private Transmitter transmitter;

	private static final String[] STRINGS = {
		unscramble(""), unscramble(""), unscramble(""), unscramble("")
	};

	/**
	 * Restores a string constant that is stored XOR-scrambled.
	 */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 69;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 20;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 60;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor
	 * @param device The MidiDevice to wrap
	 * @throws MidiUnavailableException Throws if the given device is unavailable
	 */
	MidiInputPort(MidiDevice device) throws MidiUnavailableException {
		super(device);
	}

	public MidiInputPort() {}
	
	/**
	 * Opens the MidiDevice if needed and retrieves its Transmitter.
	 * @throws MidiUnavailableException Throws when the device cannot be opened
	 */
	public void connect() throws MidiUnavailableException {
		if (device == null) return;
		if (!device.isOpen()) {
		ErrorLog.log(STRINGS[1]+device.getDeviceInfo().getName(), LogCategory.LOG_MIDI_TRAFFIC);
			try {
				device.open();
			} catch (MidiUnavailableException e) {
				throw new MidiUnavailableException(STRINGS[1] + device.getDeviceInfo().getName() + 	STRINGS[0]);
			}
		}
		// the transmitter is only fetched once
		if (transmitter == null) {
			ErrorLog.log(STRINGS[2], LogCategory.LOG_MIDI_TRAFFIC);
			try {
				transmitter = device.getTransmitter();
			} catch (MidiUnavailableException e) {
				ErrorLog.error(e);
			}
			ErrorLog.log(STRINGS[3] + transmitter, LogCategory.LOG_MIDI_TRAFFIC);
		}
	}

	/**
	 * Sets the transmitter's receiver to the given one
	 * @param receiver Receiver to pass transmitter bytes to
	 */
	public void setReceiver(Receiver receiver) {
		if (device == null) return;
		transmitter.setReceiver(receiver);
	}

	@Override
	public String getName() {
		if (device == null) return openKey;
		return super.getName();
	}	

	/**
	 * Unsets the receivers of all the device's transmitters,
	 * and then sets the transmitter to null.
	 */
	public void disconnect() {
		if(device != null) {
			for (Transmitter t : device.getTransmitters()) {
				t.setReceiver(null);
			}
		}
		transmitter = null;
	}
}
