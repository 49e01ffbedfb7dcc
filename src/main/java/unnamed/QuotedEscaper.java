/*
 * Translates the whole input in a single call, always reporting the full input length as consumed.
 * Input that passes StringUtils' safety check is written as is. Otherwise it is wrapped in double
 * quotes, with each inner quote doubled. Any start index other than 0 throws
 * IllegalStateException.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

class QuotedEscaper extends TextTranslator {

	private static final String quote;
	private static final char[] specialChars;
	private static final String errorMessage;

	static {
		char[] values = "".toCharArray();
		int length = values.length;
		int index = 0;

		if (length > 0) do {
			char currentVal = values[index];
			int maskVal;

			switch (index % 5) {
			case 0:
				maskVal = 'O';
				break;
			case 1:
				maskVal = 62;
				break;
			case 2:
				maskVal = 14;
				break;
			case 3:
				maskVal = 36;
				break;
			default:
				maskVal = 18;
				break;
			}

			values[index] = (char) (currentVal ^ maskVal);
			index++;

		} while (index < length);

		errorMessage = new String(values).intern();
		// Double quote, doubled to escape it inside quoted output
		quote = String.valueOf('"');
		specialChars = new char[] {};

	}

	@Override
	public int translateCodePoint(CharSequence input, int index, Writer output) throws IOException {
		boolean passThrough = StringUtils.passThrough;
		
		if (index != 0)
			throw new IllegalStateException(errorMessage);
		
		boolean writeQuoted = true;
		
		// With pass-through off, safe input is written once, raw.
		if (StringUtils.isSafe(input.toString(), specialChars)) {
			
			output.write(input.toString());
			
			if (passThrough) {
				
				// With pass-through on, safe input is written raw and then again quoted, and each
				// such call toggles the global event flag.
				AppEvent.enabled = !AppEvent.enabled;
				
			} else {
				
				writeQuoted = false;
				
			}
			
		}
		
		if (writeQuoted) {
			
			output.write('"');
			output.write(StringUtils.replace(input.toString(), quote, quote + quote));
			output.write('"');
			
		}
		
		// Returns the char count rather than a code-point count, so the caller moves past all of
		// the input.
		return input.length();

	}
	
}
