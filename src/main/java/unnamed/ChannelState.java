/*
 * Tracks per-channel on/off flags in maps keyed by key number or string, and works out from the
 * key and sustain flags whether a key is active. The setters write into the maps, and isKeyFlag
 * and isSustainFlag read them back, treating an absent key as false. isActive combines those reads
 * with the two enable switches that initialize turns on. toString prints every map and both
 * switches, with labels from the lookup table between them.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class ChannelState implements Serializable {
	private static final long serialVersionUID = -5123261578101030471L;
	private HashMap<String, Boolean> stringFlags, altStringFlags;
	private HashMap<Integer, Boolean> keyFlags;
	private HashMap<Integer, Boolean> sustainFlags;
	private HashMap<Integer, Boolean> noteFlags, altFlags;
	private boolean keyFlagsEnabled;
	private boolean noteFlagsEnabled;

	ChannelState(int initialCapacity) {
		initialize(initialCapacity);

	}

	/**
	 * All six maps start empty with the same capacity hint, and both switches start true, so
	 * isActive checks key and sustain flags from the start.
	 */
	private void initialize(int initialCapacity) {
		this.stringFlags = new HashMap<String, Boolean>(initialCapacity);
		this.keyFlags = new HashMap<Integer, Boolean>(initialCapacity);
		this.noteFlags = new HashMap<Integer, Boolean>(initialCapacity);
		this.altStringFlags = new HashMap<String, Boolean>(initialCapacity);
		this.sustainFlags = new HashMap<Integer, Boolean>(initialCapacity);
		this.altFlags = new HashMap<Integer, Boolean>(initialCapacity);
		this.keyFlagsEnabled = true;
		this.noteFlagsEnabled = true;
	}

	/**
	 * Returns the field itself, so entries put through it are seen by isKeyFlag and isActive.
	 */
	public HashMap<Integer, Boolean> getKeyFlags() {
		return keyFlags;
	}

	public HashMap<Integer, Boolean> getSustainFlags() {
		return sustainFlags;
	}

	public boolean isKeyFlag(int key) {
		// A key with no entry reads as false instead of unboxing null.
		return getKeyFlags().get(key) == null ? false : getKeyFlags().get(key);
	}

	public void setKeyFlag(int key, boolean flag) {
		getKeyFlags().put(key, flag);
	}

	public boolean isSustainFlag(int key) {
		return getSustainFlags().get(key) == null ? false
				: getSustainFlags().get(key);
	}

	public void setSustainFlag(int key, boolean flag) {
		getSustainFlags().put(key, flag);
	}

	public boolean hasSustain() {
		// True when at least one key holds true; keys explicitly set to false do not count.
		return sustainFlags.containsValue(true);
	}

	/**
	 * A key flag wins first; otherwise a key is active only when note flags are enabled, the key
	 * itself is not sustained, and some other key is. Example: with sustainFlags {62=true} and no
	 * key flags, key 60 gives true and key 62 gives false.
	 */
	boolean isActive(final int key) {
		if (this.keyFlagsEnabled && isKeyFlag(key)) {
			return true;
		}

		if (!this.noteFlagsEnabled || isSustainFlag(key)) {
			return false;
		}

		if (hasSustain()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder(encodedStrings[2])
				.append(this.stringFlags).append(encodedStrings[4]).append(
						this.keyFlags).append(encodedStrings[0]).append(
						this.noteFlags).append(encodedStrings[1]).append(
						this.altStringFlags).append(encodedStrings[7])
				.append(sustainFlags).append(encodedStrings[3]).append(
						this.altFlags).append(encodedStrings[6]).append(
						this.keyFlagsEnabled).append(encodedStrings[5]).append(
						this.noteFlagsEnabled).append('}');
		if (!Tracing.enabled) {
			return builder.toString();
		}
		// When tracing is on, each call bumps the shared revision counter before returning the
		// same text.
		ArrayStateTracker.revision++;
		return builder.toString();
	}

	private static final String[] encodedStrings;
	static {
		String[] result = new String[8];
		result[0] = decode("");
		result[1] = decode("");
		result[2] = decode("");
		result[3] = decode("");
		result[4] = decode("");
		result[5] = decode("");
		result[6] = decode("");
		result[7] = decode("");
		encodedStrings = result;
	}

	// XORs each character with a key that cycles over five values
	private static String decode(String encoded) {
		char[] textArray = encoded.toCharArray();
		int event = 0;
		if (textArray.length > 0) do {
			int key;
			// The key index is the position mod 5, so position 7 uses key 94 (7 % 5 = 2); applying
			// the same XOR twice restores the input.
			switch (event % 5) {
			case 0:
				key = 51;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 68;
				break;
			default:
				key = 86;
				break;
			}
			textArray[event] = (char) (textArray[event] ^ key);
			event++;
		} while (event < textArray.length);
		return new String(textArray).intern();
	}

}
