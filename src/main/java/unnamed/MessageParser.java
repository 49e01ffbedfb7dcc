/*
 * Decodes an OSC packet from a byte array into a MethodCall or a CompositeElement bundle. parse
 * reads the leading padded string. When a ',' type-tag string follows, the packet is a message.
 * Otherwise that string was the bundle marker, so a time tag comes next and each size-prefixed
 * element is parsed recursively as a child.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads an OSC packet: a message (address, type tags, arguments) or a bundle (marker, time tag, sized elements).
 */
public class MessageParser {

	public ResourceLoader parse(byte[] bytes, int length) {
		ByteBuffer in = ByteBuffer.wrap(bytes, 0, length);
		String address = readString(in);
		if (in.hasRemaining() && in.get(in.position()) == ',')
			return readMessage(address, in);
		// Unsigned OSC time tag; seconds 0 with fraction 1 means immediately and maps to the
		// default date.
		long seconds = in.getInt() & 0xFFFFFFFFL;
		long fraction = in.getInt() & 0xFFFFFFFFL;
		// The fraction counts 1/2^32 seconds, so a fraction of 2^31 adds 500 ms.
		Date date = seconds == 0 && fraction == 1 ? CompositeElement.defaultDate
				: new Date((seconds - CompositeElement.epochOffset.longValue()) * 1000L + fraction * 1000L / (1L << 32));
		CompositeElement bundle = new CompositeElement(date);
		while (in.remaining() >= 4) {
			int size = in.getInt();
			bundle.addChild(parse(java.util.Arrays.copyOfRange(bytes, in.position(), in.position() + size), size));
			in.position(in.position() + size);
		}
		return bundle;
	}

	private MethodCall readMessage(String address, ByteBuffer in) {
		String tags = readString(in);
		List<Object> params = new ArrayList<Object>();
		for (char tag : tags.substring(1).toCharArray()) {
			switch (tag) {
			case 'i': params.add(in.getInt()); break;
			case 'f': params.add(in.getFloat()); break;
			case 'h': params.add(in.getLong()); break;
			case 'd': params.add(in.getDouble()); break;
			case 's': params.add(readString(in)); break;
			case 'T': params.add(Boolean.TRUE); break;
			case 'F': params.add(Boolean.FALSE); break;
			default: break;
			}
		}
		return new MethodCall(address, params.toArray());
	}

	private static String readString(ByteBuffer in) {
		int start = in.position();
		int end = start;
		while (end < in.limit() && in.get(end) != 0)
			end++;
		String text = new String(in.array(), start, end - start, StandardCharsets.UTF_8);
		// Moves to the next multiple of 4 past the terminating zero: a string ending at 5 resumes
		// at 8.
		in.position(Math.min(in.limit(), (end / 4 + 1) * 4));
		return text;
	}
}
