package unnamed;

import javax.sound.midi.ShortMessage;

public class MidiEventFilter {

    public static int messageType = -1;

    public static int channel = -1;

    public static boolean rejectAll = false;

    public static boolean requireActive = false;

    public static boolean matches(final TimedMidiEvent tme) {
        final boolean filterByTrack = messageType == -1 || tme.getTrack() == messageType;
        boolean filterByChannel;
        if (rejectAll) {
            filterByChannel = channel == -1 || tme.getChannel() == channel;
        } else if (tme.getMessage() instanceof ShortMessage) {
            filterByChannel = channel == -1 || ((ShortMessage) tme.getMessage()).getChannel() == channel;
        } else {
            filterByChannel = false;
        }
        final boolean filterByActive = !requireActive || (tme.isNoteOn() || tme.isNoteOff());
        return filterByTrack && filterByChannel && filterByActive;
    }
}
