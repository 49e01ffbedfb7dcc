/*
 * Plays a chord preview when tagged entries arrive. The payload list carries a chord type and a
 * key, which become pitches from octave 5 upward and are played with the instrument registered for
 * the current settings path. Type 0 first stops what is playing, and only goes on to play when
 * NotePlayer.mode is non-zero. Type 1 plays only while SettingsStore.isUnset() holds and session
 * playback is enabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

public class ChordPreviewPlayer extends NotePlayer implements TaggedEntryListener {

	private static final String loggerName = decode("");

	// Reverses the XOR masking of the string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 110;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ChordPreviewPlayer() {
		super();
		ErrorLog.log(loggerName, LogCategory.LOG_SYSTEM, Level.FINEST);
		setChannel(0);
		setGap(500);
		setVelocity(64);
		delay = 100;
		// Raising the shared mode here is what lets a type 0 entry fall through to playing after
		// it stops.
		if (AppEvent.enabled) NotePlayer.mode++;
	}
	
	@Override
	public void handle(TaggedEntry event) {
		try {
			switch (event.getType()) {
			case 0:
				this.stop();
				if (NotePlayer.mode == 0) return;
			// Type 0 deliberately falls through into this case when it does not return.
			case 1:
				if (!SettingsStore.isUnset()) return;
				if (!AppContext.getInstance().getSession().isPlaybackEnabled()) return;
				Object chord = event.getPayload();
				@SuppressWarnings("unchecked")
				ArrayList<Object> props = (ArrayList<Object>)(chord);
				addPitches((ChordType)props.get(0), (Key)props.get(1), 5);
				break;
			default:
				return;
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	public void addPitches(ChordType type, Key inv, int octave) {
		int[] newcP = transposePitches(type, inv, octave);
		setInstrument(Registry.getInstance().getInstrument(SettingsStore.currentPath));
		playMelody(newcP);
	}
	
	/**
	 * Each pitch class is lifted by octave times 12, and one that falls below the pitch before it
	 * is raised one octave. For example, MAJOR on a key of ordinal 9 gives 9, 1, 4, then 69, 61 to
	 * 73, and 64 to 76.
	 */
	private int[] transposePitches(ChordType cP, Key inv, int octave) {
		int diff = 12;
		int[] chordPitches = cP.getPitches(inv.ordinal());
		for (int i = 0; i < chordPitches.length; i++) {
			chordPitches[i] = chordPitches[i] + (octave * diff);
			if (i > 0 && (chordPitches[i] < chordPitches[i-1])) 
				chordPitches[i] = chordPitches[i] + diff;
		}
		return chordPitches;
	}

}
