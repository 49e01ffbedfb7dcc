/*
 * Wraps a MIDI device as a receiver that opens lazily, forwards each message and logs it as MIDI
 * traffic. On first use, send calls open, which takes the device's own Receiver or, when no device
 * is wrapped, a LogReceiver built on this object. close releases that receiver and clears it, so
 * the next send opens again. The device name used in log lines is fixed when the object is
 * constructed.
 */
package unnamed;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

public final class MidiDeviceReceiver extends MidiDeviceWrapper {
	private Receiver receiver;
	private String deviceName;
	private static final String[] stringTable;

	static {
		String[] encoded = { "", "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= mask(pos);
			}
			encoded[n] = new String(chars).intern();
		}
		stringTable = encoded;
	}

	// Repeating XOR mask of the stored strings
	private static char mask(int pos) {
		switch (pos % 5) {
		case 0:
			return 8;
		case 1:
			return 70;
		case 2:
			return 107;
		case 3:
			return 48;
		default:
			return 87;
		}
	}
	
	public MidiDeviceReceiver() {
		
	}
	
	MidiDeviceReceiver(MidiDevice device) throws MidiUnavailableException {
		super(device);
		// A null device gets a fixed name from the table, so getDeviceInfo is never called on
		// null.
		deviceName = device == null ? stringTable[0] : device.getDeviceInfo().getName();
	}
	
	public void open() throws MidiUnavailableException {
		if (device == null) {
			receiver = new LogReceiver(this);
		} else {
			if (!device.isOpen()) {
                            try {
				device.open();
				receiver = device.getReceiver();
                            }catch(MidiUnavailableException mdue) {
                                // The thrown exception's message ends with the device's name, so
                                // the log shows which device failed to open.
                                throw new MidiUnavailableException(stringTable[1]+device.getDeviceInfo().getName());
                            }
                        } else {
                            receiver = device.getReceiver();
                        }
		}
	}
        
	/** Sends a message to the device, opening it first, and logs it. */
	public synchronized void send(MidiMessage message, long timeStamp) throws MidiUnavailableException {
		if (receiver == null)
			open();
		receiver.send(message, timeStamp);
		logMessage(message, timeStamp);
	}

	public synchronized void close() {
		if (receiver != null)
			receiver.close();
		receiver = null;
	}

        public void logMessage(MidiMessage message, long timeStamp) {
		// Add MIDI traffic to the log
		ErrorLog.log(stringTable[3]+deviceName+stringTable[2]+MidiUtil.describe(
						new MidiEvent(message, timeStamp)),
						LogCategory.LOG_MIDI_TRAFFIC);
	}
	
	@Override
	public String getName() {
		return device == null ? infoKey : super.getName();
	}
}
