/*
 * Turns computer-keyboard key presses into MIDI note-on and note-off messages sent through
 * EventBus, and turns some keys into velocity changes. The constructor builds two note maps and a
 * velocity map from fixed base maps, then overlays entries read from a resource bundle chosen by
 * the input locale. keyPressed checks the typed character against the lower-row map, the upper-row
 * map and the velocity map, in that order, then checks for shift or caps lock; keyReleased follows
 * the same order. A press and its release are paired through keysDown, which is static and so
 * shared by every instance, and through startedNotes and pressedChars.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.im.InputContext;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

public class KeyboardMidiPlayer
    implements KeyListener
{

    /**
     * Only keyReleased sets this, and both presses and releases pass it to EventBus.sendMessage,
     * so a note-on carries the event time of the most recent release.
     */
    private long lastEventWhen;
    /**
     * Velocity sent with every note message; it starts at SettingsStore.maxValue and is replaced
     * whenever a velocity-map key is pressed.
     */
    private byte velocity;
    /**
     * True while shift or caps lock is down; it raises lower-row notes by two octaves when they
     * are pressed.
     */
    private boolean shiftHeld;
    /**
     * When true, the constructor uses English whatever the input locale is.
     */
    public static boolean verbose = false;
    private final Map<Character, Integer> baseNoteMap;
    private final Map<Character, Integer> baseOffsetMap;
    private final Map<Character, Byte> baseVelocityMap;
    /**
     * One flag per char value, sized to Character.MAX_VALUE + 1 so any char can index it; it drops
     * key auto-repeat so that only the first press of a held key sends a note-on.
     */
    private static final boolean keysDown[] = new boolean[Character.MAX_VALUE + 1];
    /**
     * Character to scale-based note offset; 48 is added when a note is played.
     */
    private Map<Character, Integer> lowerOctaveMap;
    private Map<Character, Integer> upperOctaveMap;
    private Map<Character, Byte> controlMap;
    /** The note each held lower-row key started, so that its note-off matches it whatever the shift state now. */
    private final Map<Character, Integer> startedNotes = new HashMap<>();
    /** The character each held note key gave when pressed, by key code: shift changes the one it is released with. */
    private final Map<Integer, Character> pressedChars = new HashMap<>();
    private static final String strings[];

    public KeyboardMidiPlayer()
    {
        this.velocity = SettingsStore.maxValue;
        this.shiftHeld = false;
        this.baseNoteMap = Collections.unmodifiableMap(new KeyboardOffsetMap(this));
        this.baseOffsetMap = Collections.unmodifiableMap(new KeyOffsetMap(this));
        this.baseVelocityMap = Collections.unmodifiableMap(new KeyMapping(this));
        ErrorLog.log(strings[23], LogCategory.LOG_SYSTEM, Level.FINE);
        // Each working map starts as a mutable copy of its unmodifiable base, and the bundle
        // entries below add keys or replace their values.
        this.lowerOctaveMap = new HashMap<>(baseNoteMap);
        ErrorLog.log((new StringBuilder()).append(strings[3]).append(this.lowerOctaveMap).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        this.upperOctaveMap = new HashMap<>(baseOffsetMap);
        ErrorLog.log((new StringBuilder()).append(strings[19]).append(this.upperOctaveMap).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        this.controlMap = new HashMap<>(baseVelocityMap);
        ErrorLog.log((new StringBuilder()).append(strings[20]).append(this.controlMap).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        Locale currentLocale = null;
        String bundleName = strings[21];
        ErrorLog.log((new StringBuilder()).append(strings[12]).append(bundleName).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        ErrorLog.log((new StringBuilder()).append(strings[14]).append(InputContext.getInstance()).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        ErrorLog.log((new StringBuilder()).append(strings[18]).append(InputContext.getInstance().getLocale()).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        // If the input context has no locale, currentLocale stays null and English is chosen
        // below.
        if (InputContext.getInstance().getLocale() != null)
            currentLocale = InputContext.getInstance().getLocale().getLanguage().equals(strings[13]) ? Locale.GERMAN : Locale.ENGLISH;
        if (currentLocale == null || verbose)
            currentLocale = Locale.ENGLISH;
        ErrorLog.log((new StringBuilder()).append(strings[22]).append(currentLocale.getDisplayCountry()).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        ResourceBundle rb = ResourceBundle.getBundle(bundleName, currentLocale);
        ErrorLog.log((new StringBuilder()).append(strings[9]).append(rb.getKeys().toString()).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
        ErrorLog.log(strings[15], LogCategory.LOG_SYSTEM, Level.FINEST);
        for (Enumeration keys = rb.getKeys(); keys.hasMoreElements();)
        {
            ErrorLog.log(strings[4], LogCategory.LOG_SYSTEM, Level.FINEST);
            String key = (String)keys.nextElement();
            // the key maps above hold the layout the empty (hidden) key stands for
            if (key.isEmpty())
                continue;
            ErrorLog.log((new StringBuilder()).append(key).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
            // Prefixes are tested in order and the first match wins; a key matching none of them
            // is reported through ErrorLog.error and the loop goes on.
            if (key.startsWith(strings[7]))
            {
                String chars = rb.getString(key);
                ErrorLog.log((new StringBuilder()).append(strings[6]).append(chars).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                ErrorLog.log((new StringBuilder()).append(strings[8]).append((Integer.valueOf(key.substring(8)).intValue() - 1) + 7).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                // The one-based step number after the first eight characters is turned into an
                // octave and a degree 0–6. For example, suffix 1 gives nOff 7, octave 1, offset 0;
                // suffix 9 gives nOff 15, octave 2, offset 1.
                int nOff = (Integer.valueOf(key.substring(8)).intValue() - 1) + 7;
                int octave = nOff / 7;
                int offset = nOff - octave * 7;
                char charArray[];
                int j = (charArray = chars.toCharArray()).length;
                int i = 0;
                for (; i < j; i++)
                {
                    char c = charArray[i];
                    ErrorLog.log((new StringBuilder()).append(strings[17]).append(c).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                    // Every character in the value maps to the same note: the scale degree plus
                    // (octave - 1) * 12. So suffix 9 gives scale[1] + 12, and suffix 1 gives
                    // scale[0]. The scale needs at least seven entries.
                    this.lowerOctaveMap.put(c, ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[offset] + ((octave - 1) * 12));
                }
            } else
            if (key.startsWith(strings[10]))
            {
                String chars = rb.getString(key);
                ErrorLog.log((new StringBuilder()).append(strings[6]).append(chars).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                ErrorLog.log((new StringBuilder()).append(strings[8]).append((Integer.valueOf(key.substring(9)).intValue() - 1) + 7).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                // These digits start one character later than in the lower-row case.
                int nOff = (Integer.valueOf(key.substring(9)).intValue() - 1) + 7;
                int octave = nOff / 7;
                int offset = nOff - octave * 7;
                char charArray[];
                int j = (charArray = chars.toCharArray()).length;
                int i = 0;
                for (; i < j; i++)
                {
                    char c = charArray[i];
                    ErrorLog.log((new StringBuilder()).append(strings[17]).append(c).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                    // Upper-row notes use (octave + 1) * 12, which puts them two octaves above the
                    // lower row for the same step; suffix 1 gives scale[0] + 24.
                    this.upperOctaveMap.put(c, ArrayUtils.getScale(SettingsStore.defaultKey, SettingsStore.defaultKeyMode).toArray()[offset] + ((octave + 1) * 12));
                }

            } else
            if (key.startsWith(strings[16]))
            {
                String chars = rb.getString(key);
                ErrorLog.log((new StringBuilder()).append(strings[6]).append(chars).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                ErrorLog.log((new StringBuilder()).append(strings[8]).append(Integer.valueOf(key.substring(8))).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                // The suffix is one-based: suffix 1 selects element 0 of SettingsStore.emptyBytes.
                int offset = Integer.valueOf(key.substring(8)).intValue();
                char charArray[];
                int j = (charArray = chars.toCharArray()).length;
                int i = 0;
                while (i < j)
                {
                    char c = charArray[i];
                    ErrorLog.log((new StringBuilder()).append(strings[17]).append(c).toString(), LogCategory.LOG_SYSTEM, Level.FINEST);
                    this.controlMap.put(c, SettingsStore.emptyBytes[offset - 1]);
                    i++;
                }
            } else
            {
                StringBuilder buff = new StringBuilder(strings[5]);
                buff.append(bundleName).append(strings[11]).append(key);
                ErrorLog.error(new Exception(buff.toString()));
            }
        }

    }

    @Override
    public void keyPressed(KeyEvent evt)
    {
        char c = evt.getKeyChar();
        // Presses are dropped unless the controller's current input is the one named by the
        // looked-up string; keyReleased has no such check.
        if (MidiPortController.getInstance().getInputIndex() != MidiPortController.getInstance().indexOfInput(LocalizedStrings.lookup(strings[1])))
            return;
        // Presses made with meta, alt or control are ignored; releases are not filtered this way.
        if (evt.isMetaDown() || evt.isAltDown() || evt.isControlDown())
            return;
        if (lowerOctaveMap.containsKey(c)) {
            if (keysDown[c])
                return;
            // For example, a map value of 0 becomes 48, or 72 while shiftHeld is true.
            int key = lowerOctaveMap.get(c).intValue() + 12 * 4;
            if (shiftHeld)
                key += 24;
            ErrorLog.log((new StringBuilder()).append(strings[2]).append(NoteNames.noteName(key)).append(strings[0]).append(System.currentTimeMillis() - AppMain.startTime).toString(), LogCategory.LOG_MIDI_TRAFFIC);
            ShortMessage shortMessage = new ShortMessage();
            try
            {
                // Status 144 is MIDI note-on. The key is marked held and recorded only after the
                // send succeeds, so a rejected message leaves no held state behind.
                shortMessage.setMessage(144, MidiPortController.getInstance().getChannel(), key, velocity);
                EventBus.sendMessage(shortMessage, lastEventWhen);
                keysDown[c] = true;
                // The note actually sent is stored so the release turns off this note even if
                // shift has changed since.
                startedNotes.put(c, key);
                pressedChars.put(evt.getKeyCode(), c);
            }
            catch (InvalidMidiDataException _ex)
            {
                ErrorLog.error(_ex);
            }
            return;
        }
        if (upperOctaveMap.containsKey(c)) {
            if (keysDown[c])
                return;
            // Upper-row notes are not shifted and are not stored in startedNotes; their release
            // recomputes the same value.
            int key = upperOctaveMap.get(c).intValue() + 12 * 4;
            ErrorLog.log((new StringBuilder()).append(strings[2]).append(NoteNames.noteName(key)).append(strings[0]).append(System.currentTimeMillis() - AppMain.startTime).toString(), LogCategory.LOG_MIDI_TRAFFIC);
            ShortMessage shortMessage = new ShortMessage();
            try
            {
                shortMessage.setMessage(144, MidiPortController.getInstance().getChannel(), key, velocity);
                EventBus.sendMessage(shortMessage, lastEventWhen);
                keysDown[c] = true;
                pressedChars.put(evt.getKeyCode(), c);
            }
            catch(InvalidMidiDataException _ex)
            {
                ErrorLog.error(_ex);
            }
            return;
        }
        // A velocity key sends no message; its byte applies to the notes that follow.
        if (controlMap.containsKey(c)) {
            this.velocity = controlMap.get(c).byteValue();
            return;
        }
        if (evt.getKeyCode() == KeyEvent.VK_CAPS_LOCK || evt.getKeyCode() == KeyEvent.VK_SHIFT) {
            shiftHeld = true;
            // Shift or caps lock is checked only after the note and velocity maps, so a character
            // held in those maps never counts as shift.
            EventBus.releaseHeldNotes(shiftHeld);
        }
    }

    @Override
    public void keyTyped(KeyEvent evt)
    {
    }

    @Override
    public void keyReleased(KeyEvent evt)
    {
        char c = evt.getKeyChar();
        // Shift can change getKeyChar between press and release, so the character seen at press
        // time, looked up by key code, is used instead. Removing the entry keeps stale characters
        // out of later releases.
        if (pressedChars.containsKey(evt.getKeyCode()))
            c = pressedChars.remove(evt.getKeyCode());
        lastEventWhen = evt.getWhen();
        if (lowerOctaveMap.containsKey(c)) {
            keysDown[c] = false;
            int key = lowerOctaveMap.get(c).intValue() + 12 * 4;
            ErrorLog.log((new StringBuilder()).append(strings[24]).append(NoteNames.noteName(key)).append(strings[0]).append(System.currentTimeMillis() - AppMain.startTime).toString(), LogCategory.LOG_MIDI_TRAFFIC);
            // The note is recomputed first and logged unshifted, then replaced by the note stored
            // at press time if there is one.
            if (startedNotes.containsKey(c))
                key = startedNotes.remove(c);
            ShortMessage shortMessage = new ShortMessage();
            try
            {
                // Status 128 is MIDI note-off, sent with the current velocity, which may differ
                // from the velocity used for the note-on.
                shortMessage.setMessage(128, MidiPortController.getInstance().getChannel(), key, velocity);
                EventBus.sendMessage(shortMessage, lastEventWhen);
            }
            catch (InvalidMidiDataException _ex)
            {
                ErrorLog.error(_ex);
            }
            return;
        }
        if (upperOctaveMap.containsKey(c)) {
            // keysDown is cleared before the send, so the key can be played again even if building
            // the message fails.
            keysDown[c] = false;
            int key = upperOctaveMap.get(c).intValue() + 12 * 4;
            ErrorLog.log((new StringBuilder()).append(strings[24]).append(NoteNames.noteName(key)).append(strings[0]).append(System.currentTimeMillis() - AppMain.startTime).toString(), LogCategory.LOG_MIDI_TRAFFIC);
            ShortMessage shortMessage = new ShortMessage();
            try
            {
                shortMessage.setMessage(128, MidiPortController.getInstance().getChannel(), key, velocity);
                EventBus.sendMessage(shortMessage, lastEventWhen);
            }
            catch(InvalidMidiDataException _ex)
            {
                ErrorLog.error(_ex);
            }
            return;
        }
        // Releasing shift or caps lock clears shiftHeld, so later lower-row presses play at their
        // base octave.
        if (evt.getKeyCode() == KeyEvent.VK_CAPS_LOCK || evt.getKeyCode() == KeyEvent.VK_SHIFT) {
            shiftHeld = false;
            EventBus.releaseHeldNotes(shiftHeld);
        }
    }

    static 
    {
        // Each entry is unmasked below, and its position becomes the index used throughout the
        // class.
        String encoded[] = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""
        };
        String decoded[] = new String[encoded.length];
        // Each string is XOR-masked with a five-value repeating pattern
        for (int n = 0; n < encoded.length; n++)
        {
            char chars[] = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int mask;
                switch (i % 5)
                {
                case 0:
                    mask = 89;
                    break;

                case 1:
                    mask = 115;
                    break;

                case 2:
                    mask = 108;
                    break;

                case 3:
                    mask = 34;
                    break;

                default:
                    mask = 19;
                    break;
                }
                // The mask depends only on the character's position within its string, so equal
                // positions in different strings use the same mask.
                chars[i] = (char)(chars[i] ^ mask);
            }
            // Interned so that equal decoded entries share one String instance.
            decoded[n] = (new String(chars)).intern();
        }
        strings = decoded;
    }
}
