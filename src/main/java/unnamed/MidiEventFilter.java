/*
 * Decides whether a timed MIDI event passes global filters on track, channel and note activity,
 * set through shared static fields where -1 means no restriction on that field.
 */
package unnamed;

import javax.sound.midi.ShortMessage;

public class MidiEventFilter {

    public static int track = -1;

    public static int channel = -1;

    public static boolean useEventChannel = false;

    public static boolean notesOnly = false;

    public static boolean matches(final TimedMidiEvent tme) {
        final boolean filterByTrack = track == -1 || tme.getTrack() == track;
        boolean filterByChannel;
        if (useEventChannel) {
            filterByChannel = channel == -1 || tme.getChannel() == channel;
        } else if (tme.getMessage() instanceof ShortMessage) {
            filterByChannel = channel == -1 || ((ShortMessage) tme.getMessage()).getChannel() == channel;
        } else {
            filterByChannel = false;
        }
        final boolean filterByActive = !notesOnly || (tme.isNoteOn() || tme.isNoteOff());
        return filterByTrack && filterByChannel && filterByActive;
    }
}
