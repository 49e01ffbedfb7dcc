/*
 * Renders a throwable's printed stack trace into a string; a string table is also built once when
 * the class loads.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {
	public static boolean debug = false;

	public static String stackTraceOf(Throwable t) {
		StringWriter result = new StringWriter();
		// The writer buffers into memory, so its text is complete once printStackTrace returns.
		PrintWriter printWriter = new PrintWriter(result, true);
		t.printStackTrace(printWriter);
		return result.getBuffer().toString();
	}
	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			if (chars.length > 0) do {
				int key;
				switch (pos % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 48;
					break;
				}
				// Each char is XORed with a key picked by its position modulo 5, cycling through
				// five fixed values.
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}
}
