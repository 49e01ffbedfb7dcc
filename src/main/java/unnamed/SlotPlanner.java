package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Plans the initial control events of a song: for every strategy and every (track, channel) slot of the MIDI file
 * that has no event the strategy accepts, the strategy's event for that slot is added at tick 0.
 */
public class SlotPlanner {

	private final ArrayList<TimedMidiEvent> events;
	private final MidiData song;
	private final int group;
	private final List<BucketSet> strategies = new ArrayList<BucketSet>();

	public SlotPlanner(ArrayList<TimedMidiEvent> events, MidiData song, int group) {
		this.events = events;
		this.song = song;
		this.group = group;
	}

	public void addStrategy(BucketSet strategy) {
		strategies.add(strategy);
	}

	public List<BucketSet> getStrategies() {
		return strategies;
	}

	/** The channels each file track uses: slots[track][channel]. */
	private boolean[][] usedSlots() {
		Sequence sequence = song.getSequence();
		boolean[][] slots = new boolean[sequence.getTracks().length][16];
		for (int t = 0; t < slots.length; t++) {
			Track track = sequence.getTracks()[t];
			for (int i = 0; i < track.size(); i++) {
				MidiMessage message = track.get(i).getMessage();
				if (MidiUtil.isChannelEvent(message))
					slots[t][((ShortMessage) message).getChannel()] = true;
			}
		}
		return slots;
	}

	@SuppressWarnings("unchecked")
	public void run() {
		boolean[][] slots = usedSlots();
		for (BucketSet strategy : strategies) {
			LinkedList<TimedMidiEvent>[] buckets = new LinkedList[slots.length * 16];
			for (int i = 0; i < buckets.length; i++)
				buckets[i] = new LinkedList<TimedMidiEvent>();
			for (TimedMidiEvent event : events)
				if (event.getChannel() >= 0 && event.getTrack() >= 0 && event.getTrack() < slots.length
						&& strategy.accept(event))
					buckets[event.getTrack() * 16 + event.getChannel()].add(event);
			strategy.setBuckets(buckets);
			for (int track = 0; track < slots.length; track++)
				for (int channel = 0; channel < 16; channel++)
					if (slots[track][channel] && buckets[track * 16 + channel].isEmpty())
						events.add(strategy.getCell(group, track, channel));
		}
	}
}
