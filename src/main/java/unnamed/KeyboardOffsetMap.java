/*
 * Maps typed characters to note numbers built from the scale that ArrayUtils.getScale returns for
 * SettingsStore.defaultKey and defaultKeyMode. Each key row takes consecutive scale positions
 * starting at index 0 and adds a fixed shift of -12, 0, +12 or +24, so the rows repeat the same
 * degrees at different heights. The scale is read only while the constructor runs, so later
 * changes to the default key or mode do not reach an existing map. Several characters share a
 * value, for example ',' and 'a', or 'k' and 'q'.
 */
package unnamed;

import java.util.HashMap;

/**
 * Every entry is written once in the constructor; looking up a character that is not listed
 * returns null from HashMap.get.
 */
class KeyboardOffsetMap extends HashMap<Character, Integer> {
    private static final long serialVersionUID = -6563178852124669336L;
    final KeyboardMidiPlayer parent;

    KeyboardOffsetMap(KeyboardMidiPlayer player) {
        this.parent = player;
        // The flag is captured before the map is filled so the end of the constructor can set it
        // relative to this starting value.
        boolean verbose = KeyboardMidiPlayer.verbose;
        // The y to m row uses scale positions 0 to 6 minus 12; if position 0 held 60, 'y' would
        // map to 48. Reading position 6 needs the scale to have at least seven entries, otherwise
        // the array access throws and the constructor fails.
        this.put(Character.valueOf('y'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] - 12));
        this.put(Character.valueOf('x'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] - 12));
        this.put(Character.valueOf('c'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] - 12));
        this.put(Character.valueOf('v'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] - 12));
        this.put(Character.valueOf('b'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] - 12));
        this.put(Character.valueOf('n'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[5] - 12));
        this.put(Character.valueOf('m'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[6] - 12));
        // These three keys repeat positions 0 to 2 with no shift, giving the same values as 'a',
        // 's' and 'd'.
        this.put(Character.valueOf(','), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0]));
        this.put(Character.valueOf('.'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1]));
        this.put(Character.valueOf('-'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2]));
        // The a to j row is the unshifted scale, positions 0 to 6.
        this.put(Character.valueOf('a'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0]));
        this.put(Character.valueOf('s'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1]));
        this.put(Character.valueOf('d'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2]));
        this.put(Character.valueOf('f'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3]));
        this.put(Character.valueOf('g'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4]));
        this.put(Character.valueOf('h'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[5]));
        this.put(Character.valueOf('j'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[6]));
        // Keys k to # carry positions 0 to 4 plus 12, the same values as q to t below.
        this.put(Character.valueOf('k'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 12));
        this.put(Character.valueOf('l'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 12));
        this.put(Character.valueOf('ö'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 12));
        this.put(Character.valueOf('ä'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 12));
        this.put(Character.valueOf('#'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 12));
        // The q to u row is positions 0 to 6 plus 12; with position 0 at 60, 'q' maps to 72.
        this.put(Character.valueOf('q'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 12));
        this.put(Character.valueOf('w'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 12));
        this.put(Character.valueOf('e'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 12));
        this.put(Character.valueOf('r'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 12));
        this.put(Character.valueOf('t'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 12));
        this.put(Character.valueOf('z'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[5] + 12));
        this.put(Character.valueOf('u'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[6] + 12));
        // Keys i to + carry positions 0 to 4 plus 24, so with position 0 at 60, 'i' maps to 84.
        this.put(Character.valueOf('i'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[0] + 24));
        this.put(Character.valueOf('o'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[1] + 24));
        this.put(Character.valueOf('p'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[2] + 24));
        this.put(Character.valueOf('ü'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[3] + 24));
        this.put(Character.valueOf('+'), Integer.valueOf(ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[4] + 24));
        // When AppEvent.enabled is set, the constructor leaves KeyboardMidiPlayer.verbose as the
        // opposite of its value on entry; otherwise the flag is untouched.
        if (AppEvent.enabled) {
            KeyboardMidiPlayer.verbose = !verbose;
        }

    }
}
