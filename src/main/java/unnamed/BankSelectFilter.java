/*
 * Picks out control-change events on controller 0 and builds default controller-0 events for a
 * given group, track and channel.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

public class BankSelectFilter extends BucketSet {
	@Override
	public boolean accept(TimedMidiEvent event) {
		// controller 0 of a control change message
		return event.isShortMessage() && ((ShortMessage) event.getMessage()).getData1() == 0 && 
				event.isControlChange();
	}
	
	@Override
	public TimedMidiEvent getCell(int group, int track, int channel) {
		ShortMessage newMsg = new ShortMessage();
		try {
			// 176 is the control-change status, so this is controller 0 with value 0, placed at
			// tick 0.
			newMsg.setMessage(176, channel, 0, 0);
		} catch (InvalidMidiDataException e) {
			ErrorLog.log(e);
		}
		return new TimedMidiEvent(newMsg, 0L, track, group);
	}
}
