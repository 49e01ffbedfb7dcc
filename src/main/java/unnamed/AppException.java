/*
 * Checked exception whose no-argument constructor uses a message built once, at class load, by
 * XORing each character of a literal with a key that cycles by position.
 */
package unnamed;

public class AppException extends Exception {


	private final static String defaultMessage = decode();

	// reverses the XOR applied to the string literal
	private static String decode() {
		char[] decoded = "".toCharArray();
		int len = decoded.length;

		for (int pos = 0; pos < len; pos++) {
			decoded[pos] ^= keyAt(pos);
		}
		return new String(decoded).intern();
	}

	/**
	 * Key repeats every five positions, so positions 0 and 4 share a value.
	 */
	private static int keyAt(int pos) {

		switch (pos % 5) {
		case 0:
			return 12;
		case 1:
			return 82;
		case 2:
			return 7;
		case 3:
			return 58;
		default:
			return 12;
		}
	}
	public AppException(String arg0) {
		super(arg0);
	}
	
	public AppException() {
		super(defaultMessage);
	}
}
