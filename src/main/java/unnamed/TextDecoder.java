/*
 * Static helpers that turn a byte array into a String using a named charset, falling back to a
 * fixed default name when none is given.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class TextDecoder {

	private static final String[] STRINGS = {
		unscramble(""), unscramble("")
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
				key = 125;
				break;
			case 1:
				key = 30;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 17;
				break;
			default:
				key = 108;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static IllegalStateException encodingError(String encoding,
			UnsupportedEncodingException ex) {
		return new IllegalStateException(
				encoding + STRINGS[1] + ex);
	}

	public static String decode(byte[] data, String encoding) {
		// Null input passes through as null instead of failing.
		if (data == null)
			return null;
		try {
			return new String(data, encoding);
		} catch (UnsupportedEncodingException e) {
			// The checked exception becomes an unchecked IllegalStateException whose message names
			// the encoding and includes the original exception's text.
			throw encodingError(encoding, e);
		}
	}

	public static String decode(byte[] data) {
		return decode(data, STRINGS[0]);
	}

}
