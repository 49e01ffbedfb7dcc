package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the parts of an OSC packet: big-endian 32-bit numbers, strings closed by a zero byte and padded to four
 * bytes, blobs, and the arguments of a message with their type tags.
 */
public class ChunkStream {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public void writeInt(int value) {
		out.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
	}

	public void writeString(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.writeBytes(bytes);
		do
			out.write(0);
		while (out.size() % 4 != 0);
	}

	public void writeBytes(byte[] bytes) {
		out.writeBytes(bytes);
	}

	/** The type tag of an argument: i, f, h, d, s. */
	public static char typeOf(Object arg) {
		if (arg instanceof Integer) return 'i';
		if (arg instanceof Float) return 'f';
		if (arg instanceof Long) return 'h';
		if (arg instanceof Double) return 'd';
		return 's';
	}

	public void write(Object arg) {
		switch (typeOf(arg)) {
		case 'i': writeInt((Integer) arg); break;
		case 'f': writeInt(Float.floatToIntBits((Float) arg)); break;
		case 'h': out.writeBytes(ByteBuffer.allocate(8).putLong((Long) arg).array()); break;
		case 'd': out.writeBytes(ByteBuffer.allocate(8).putDouble((Double) arg).array()); break;
		default: writeString(String.valueOf(arg));
		}
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
