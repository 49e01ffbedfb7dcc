/*
 * Picks a device type by searching the device name, ignoring case, for keywords from two lists
 * that are built once from a lookup table when the class loads. The GM list is tried first, then
 * the bus list, and DUMMY is the fallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Guesses the type of an external device from keywords in its name.
 */
class DeviceClassifier {
	static final ArrayList<String> gmKeywords;
	static final ArrayList<String> busKeywords;

	static DeviceType classify(String deviceName) {
		// While quiet is set, no keyword test can succeed, so every name falls through to DUMMY.
		final boolean quiet = GlobalFlags.quiet;
		// Order matters: a name containing keywords from both lists yields GM_SYNTH.
		for (String marker : gmKeywords) {
			if (!quiet && deviceName.toLowerCase().contains(marker.toLowerCase()))
			{
				return DeviceType.GM_SYNTH;
				}
		}
		for (String marker2 : busKeywords) {
			if (!quiet && deviceName.toLowerCase().contains(marker2.toLowerCase()))
			{
				return DeviceType.BUS;
		}
		}
		return DeviceType.DUMMY;
	}

	private static final String[] encodedStrings;
	static {
		String[] values = new String[9];
		values[0] = decode("");
		values[1] = decode("");
		values[2] = decode("");
		values[3] = decode("");
		values[4] = decode("");
		values[5] = decode("");
		values[6] = decode("");
		values[7] = decode("");
		values[8] = decode("");
		encodedStrings = values;
		// The lists must be built after encodedStrings is assigned, since they read its entries.
		gmKeywords = new ArrayList<String>(Arrays
				.asList(encodedStrings[2], encodedStrings[8], encodedStrings[1],
						encodedStrings[0]));
		busKeywords = new ArrayList<String>(Arrays
				.asList(encodedStrings[6], encodedStrings[5], encodedStrings[7],
						encodedStrings[4], encodedStrings[3]));
	}

	// XORs each character with a key that cycles over five values
	private static String decode(String encoded) {
		char[] cs = encoded.toCharArray();
		int idx = 0;
		if (cs.length > 0) do {
			int ch;
			// Position 6 uses key 95, since 6 % 5 = 1.
			switch (idx % 5) {
			case 0:
				ch = 104;
				break;
			case 1:
				ch = 95;
				break;
			case 2:
				ch = 23;
				break;
			case 3:
				ch = 33;
				break;
			default:
				ch = 99;
				break;
			}
			cs[idx] = (char) (cs[idx] ^ ch);
			idx++;
		} while (idx < cs.length);
		return new String(cs).intern();
	}

}
