/*
 * Writes a code point as a prefix plus its hex form when the code point falls inside the
 * configured range, or outside it when inclusive is false. One of four prefixes is chosen by the
 * code point's size. The prefixes are built once in a static block and shared by all instances.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public class NumericEntityEscaper extends EscapeTranslator {

    private final int minimum;
    private final int maximum;
    private final boolean inclusive;
    /**
     * Filled by the static block; needsEscape reads indices 0 to 3.
     */
    private static final String[] lookupStrings;
	// decodes the escape prefixes
	static {
		// Each string is XORed character by character with a key chosen by its position modulo 5.
		// The state counter stores the four results in slots 0 to 3 in order and then exits the
		// loop.
		String[] Table = new String[4];
		String tableEncoded = "";
		String[] tableRef = Table;
		int encodeState = 0;
		while (true) {
			char[] tableEncodedTemp = tableEncoded.toCharArray();
				for (
						int temp = 0;
						temp < tableEncodedTemp.length;
						temp++) {
					int key;
					switch (temp % 5) {
					case 0:
						key = 76;
						break;
					case 1:
						key = 18;
						break;
					case 2:
						key = 50;
						break;
					case 3:
						key = 38;
						break;
					default:
						key = 90;
						break;
					}
					tableEncodedTemp[temp] = (char) (tableEncodedTemp[temp] ^ key);
				}
			String tableEncodedTempString = new String(tableEncodedTemp)
					.intern();
			switch (encodeState) {
			case 0:
				Table[0] = tableEncodedTempString;
				tableRef = Table;
				encodeState = 1;
				break;
			case 1:
				tableRef[1] = tableEncodedTempString;
				tableRef = Table;
				encodeState = 2;
				break;
			case 2:
				tableRef[2] = tableEncodedTempString;
				encodeState = 3;
				break;
			case 3:
				tableRef[3] = tableEncodedTempString;
				encodeState = 4;
				break;
			}
			if (encodeState >= 4) {
				break;
			}
			tableEncoded = "";
		}
		lookupStrings = Table;
	}
    
    public NumericEntityEscaper() {
        // The default range is 0 to Integer.MAX_VALUE inclusive, so every non-negative code point
        // is escaped.
        this(0, Integer.MAX_VALUE, true);
    }

    private NumericEntityEscaper(final int minimum, final int maximum, final boolean inclusive) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.inclusive = inclusive;
    }

    /**
     * Both bounds are inclusive: between(0x80, 0xff) escapes 0x80 and 0xff themselves.
     */
    public static NumericEntityEscaper between(final int start, final int end) {
        return new NumericEntityEscaper(start, end, true);
    }

    @Override
    public boolean needsEscape(final int codePoint, final Writer writer) throws IOException {

        // A code point the range rejects returns false without anything being written.
        if (this.inclusive) {
            if (!(codePoint >= minimum && codePoint <= maximum)) {
                return false;
            }
        } else if (codePoint >= minimum && codePoint <= maximum) {
            return false;
        }

        // Thresholds are checked from the largest down. 0x1F600 and 0x1234 both take prefix 1,
        // 0x100 to 0xfff take prefix 3, 0x10 to 0xff take prefix 0, and 0 to 0xf take prefix 2.
        // For example, 0x41 gets prefix 0.
        if (codePoint > 0xffff) {
            writer.write(lookupStrings[1] + hexOf(codePoint));
            return true;
        }

        if ((codePoint > 0xfff)) {
            writer.write(lookupStrings[1] + hexOf(codePoint));
            return true;
        }

        if ((codePoint > 0xff)) {
            writer.write(lookupStrings[3] + hexOf(codePoint));
            return true;
        }

        if ((codePoint > 0xf)) {
            writer.write(lookupStrings[0] + hexOf(codePoint));
            return true;
        }

        writer.write(lookupStrings[2] + hexOf(codePoint));
        return true;
    }
}
