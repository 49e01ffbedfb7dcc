/*
 * Counts sounding MIDI notes per track, group, channel and note number so they can all be silenced
 * later. onEvent adds one for each note-on and subtracts one for each note-off, dropping a key at
 * zero; releaseAll queues one NOTE_OFF into Registry for each count left and empties the map. Only
 * releaseAll is synchronized.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

class NoteTracker {
    /**
     * Every stored count is at least 1; each event builds a new NoteKey, so lookups rely on
     * NoteKey's equals and hashCode.
     */
    HashMap<NoteKey, Integer> counts;
    final NotePlayer owner;

    public NoteTracker(final NotePlayer player) {
        owner = player;
        counts = new HashMap<NoteKey, Integer>();
    }

    synchronized void releaseAll() {
        try {
            for (final NoteKey k : counts.keySet()) {
                final int c = counts.get(k);
                final ShortMessage sm = new ShortMessage();
                try {
                    // Velocity is 127; a channel or note outside the MIDI range throws
                    // InvalidMidiDataException, which skips only that key.
                    sm.setMessage(ShortMessage.NOTE_OFF, k.getChannel(), k.getNote(), 127);
                    final TimedMidiEvent tme = new TimedMidiEvent(sm, -1, k.getTrack(), k.getGroup());
                    // The same event object is queued c times, so two unmatched note-ons on one
                    // key give two NOTE_OFFs.
                    for (int i1 = 0; i1 < c; i1++) {
                        Registry.getInstance().add(tme);
                    }
                } catch (final InvalidMidiDataException e) {
                    ErrorLog.error(e);
                }
            }
            counts.clear();
        } catch (final ConcurrentModificationException e) {
            // If the map changes during iteration, the Registry is reset and counts is left
            // uncleared.
            Registry.getInstance().reset();
            ErrorLog.error(e);
        }
    }

    void onEvent(final TimedMidiEvent event) {
        if (event.isNoteOn()) {
            final ShortMessage sm = (ShortMessage) event.getMessage();
            final NoteKey k = new NoteKey(event.getTrack(), event.getGroup(), event.getChannel(), sm.getData1());
            if (counts.get(k) == null) {
                counts.put(k, 1);
            } else {
                counts.put(k, counts.get(k) + 1);
            }
        } else if (event.isNoteOff()) {
            final ShortMessage sm = (ShortMessage) event.getMessage();
            final NoteKey k = new NoteKey(event.getTrack(), event.getGroup(), event.getChannel(), sm.getData1());
            // A note-off with no counted note-on is ignored.
            if (counts.get(k) != null) {
                counts.put(k, counts.get(k) - 1);
                if (counts.get(k) <= 0) {
                    counts.remove(k);
                }
            }
        }
    }
}
