package unnamed;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

class MidiForwarder implements Receiver {
	private static final String unsupportedMessage;
	final ChannelFilteredReceiver target;

	// Decodes the XOR-obfuscated message text
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 69;
				break;
			case 1:
				key = 115;
				break;
			case 2:
				key = 73;
				break;
			case 3:
				key = 114;
				break;
			default:
				key = 20;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		unsupportedMessage = new String(cs).intern();
	}

	MidiForwarder(ChannelFilteredReceiver r) {
		target = r;
	}

	// the filter outlives the input it is connected to: closing the connection leaves it open
	public void close() {
	}

	public void send(MidiMessage message, long timeStamp) {
		if (ChannelFilteredReceiver.checkChannel(target, message))
			target.sendMessage(message, timeStamp);
	}
}
