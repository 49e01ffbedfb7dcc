/*
 * Maps an event's integer type to a status message from a table of eleven stored strings. Types 0
 * through 8 each pick one fixed entry, negative types share another, and any type above 8 falls
 * back to the last remaining entry.
 */
package unnamed;

public class StatusText extends SessionEvent {
	private static final String[] stringTable;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= mask(pos);
			}
			encoded[n] = new String(chars).intern();
		}
		stringTable = encoded;
	}

	// Repeating XOR mask of the stored strings
	private static char mask(int pos) {
		switch (pos % 5) {
		case 0:
			return 32;
		case 1:
			return 11;
		case 2:
			return 12;
		case 3:
			return 31;
		default:
			return 103;
		}
	}
	
	public StatusText(Object appContext, int type, Object state) {
		super(appContext, type, state);
	}
	
	public String getStatusText() {
		// The table index does not follow the type number: type 1 reads entry 0 and type 7 reads
		// entry 1. Any change to the cases must be matched in the table.
		switch (getType()) {
                case 0:
                    return stringTable[10];
                case 1:
                    return stringTable[0];
                case 2:
                    return stringTable[5];
                case 3:
                    return stringTable[8];
                case 4:
                    return stringTable[2];
                case 5:
                    return stringTable[3];
                case 6:
                    return stringTable[6];
                case 7:
                    return stringTable[1];
                case 8:
                    return stringTable[4];
            
		}
		if(getType() < 0) {
			return stringTable[9];
		}
		return stringTable[7];
	}
}
