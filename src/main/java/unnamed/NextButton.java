/*
 * An ImageButton labelled with the LocalizedStrings entry for a key that the static initializer
 * builds.
 */
package unnamed;

public class NextButton extends ImageButton {
	private static final String value;

	public NextButton() {
		super(LocalizedStrings.lookup(value));
	}
	static {
		char[] chars = "".toCharArray();
		int pos = 0;
		if (chars.length > 0) do {
			int key;
			// Each character is XORed with one of five keys, cycling by position, and the result
			// is interned.
			switch (pos % 5) {
			case 0:
				key = 116;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 82;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
			pos++;
		} while (pos < chars.length);
		value = new String(chars).intern();
	}
}
