/*
 * Accepts MIDI messages without acting on them: send drops every message, and close only writes a
 * fixed entry to the system log.
 */
package unnamed;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

/**
 * Receiver that ignores incoming messages and logs when it is closed.
 */
class LogReceiver implements Receiver {
	
	final MidiDeviceReceiver owner;

	LogReceiver (MidiDeviceReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void close () {
		ErrorLog.log(strings, LogCategory.LOG_SYSTEM);
	}

	@Override
	public void send (final MidiMessage message, final long timestamp) {
	}

	/**
	 * XORs each character with one of five keys, cycled by index mod 5, and interns the result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 16;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Decoded once when the class loads, so close reuses the same string.
	 */
	private static final String strings = decode("");
}
