/*
 * Maps typed characters to bytes from SettingsStore.emptyBytes: digits 1 to 8 take entries 0 to 7,
 * and the characters a German keyboard gives with Shift on those digits map to the same entries,
 * so a digit key yields the same byte with or without Shift.
 */
package unnamed;

import java.util.HashMap;

class KeyMapping extends HashMap<Character, Byte> {
    private static final long serialVersionUID = -6563178852124669336L;
    final KeyboardMidiPlayer outer;

    KeyMapping(final KeyboardMidiPlayer player) {
        super();
        outer = player;
        put('1', SettingsStore.emptyBytes[0]);
        put('2', SettingsStore.emptyBytes[1]);
        put('3', SettingsStore.emptyBytes[2]);
        put('4', SettingsStore.emptyBytes[3]);
        put('5', SettingsStore.emptyBytes[4]);
        put('6', SettingsStore.emptyBytes[5]);
        put('7', SettingsStore.emptyBytes[6]);
        put('8', SettingsStore.emptyBytes[7]);
        put('!', SettingsStore.emptyBytes[0]);
        put('"', SettingsStore.emptyBytes[1]);
        put('\u00A7', SettingsStore.emptyBytes[2]);
        put('$', SettingsStore.emptyBytes[3]);
        put('%', SettingsStore.emptyBytes[4]);
        put('&', SettingsStore.emptyBytes[5]);
        put('/', SettingsStore.emptyBytes[6]);
        put('(', SettingsStore.emptyBytes[7]);
    }
}
