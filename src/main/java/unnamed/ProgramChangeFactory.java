/*
 * Supplies the bucket rules for program-change events: accept admits only program changes, and
 * getCell builds a new program change on the given channel at tick 0, tagged with the track and
 * index.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

public class ProgramChangeFactory extends BucketSet
{
    @Override
    public boolean accept(final TimedMidiEvent timedMidiEvent) {
        return timedMidiEvent.isProgramChange();
    }
    
    @Override
    public TimedMidiEvent getCell(final int index, final int track, final int channel) {
        final ShortMessage shortMessage = new ShortMessage();
        try {
            shortMessage.setMessage(ShortMessage.PROGRAM_CHANGE, channel, 0, 0);
        }
        catch (InvalidMidiDataException e) {
            ErrorLog.error(e);
        }
        return new TimedMidiEvent(shortMessage, 0L, track, index);
    }
}
