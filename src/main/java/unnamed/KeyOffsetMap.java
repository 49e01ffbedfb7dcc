/*
 * Maps keyboard characters to note numbers built from the default key and mode's scale plus an
 * octave offset of 12, 24, 36 or 48. Each letter row walks up the seven scale degrees, and its
 * right-hand keys run on into the next octave, so rows overlap: 'A' and ';' both give degree 0
 * plus 24, and 'K' gives the same value as 'Q'. The map is filled once in the constructor, so
 * later changes to the default key or mode do not reach an existing instance.
 */
package unnamed;

import java.util.HashMap;

 class KeyOffsetMap extends HashMap< Character, Integer >
{
	final KeyboardMidiPlayer owner;

	KeyOffsetMap(KeyboardMidiPlayer owner)
	{
		super();
		this.owner = owner;
		// Each entry rebuilds the scale from SettingsStore and indexes into it, so the scale must
		// have at least seven entries or the constructor throws at index 6. Keys are stored as
		// uppercase characters, so lookups must use uppercase. If the first scale entry were 0,
		// 'Y' would map to 12.
		this.put('Y', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 12);
		this.put('X', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 12);
		this.put('C', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 12);
		this.put('V', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 12);
		this.put('B', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 12);
		this.put('N', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[5] + 12);
		this.put('M', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[6] + 12);
		// The bottom row continues past 'M' with ';', ':' and '_', which restart the scale one
		// octave up at 24.
		this.put(';', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 24);
		this.put(':', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 24);
		this.put('_', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 24);
		// The home row starts at 24, the octave the bottom row's right-hand keys reached, so 'A',
		// 'S' and 'D' repeat ';', ':' and '_'.
		this.put('A', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 24);
		this.put('S', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 24);
		this.put('D', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 24);
		this.put('F', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 24);
		this.put('G', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 24);
		this.put('H', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[5] + 24);
		this.put('J', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[6] + 24);
		// 'K', 'L', 'Ö', 'Ä' and the apostrophe carry the home row into 36 and give the same
		// values as 'Q' through 'T'.
		this.put('K', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 36);
		this.put('L', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 36);
		this.put('Ö', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 36);
		this.put('Ä', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 36);
		this.put('\'', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 36);	
		this.put('Q', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 36);
		this.put('W', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 36);
		this.put('E', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 36);
		this.put('R', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 36);
		this.put('T', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 36);
		this.put('Z', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[5] + 36);
		this.put('U', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[6] + 36);
		// The top row runs on into 48 after 'U' with 'I', 'O', 'P', 'Ü' and '*', which cover scale
		// degrees 0 to 4.
		this.put('I', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 48);
		this.put('O', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 48);
		this.put('P', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 48);
		this.put('Ü', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 48);
		this.put('*', ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 48);
	}
    
	private static final long serialVersionUID = -6563178852524669336L;
    
}
