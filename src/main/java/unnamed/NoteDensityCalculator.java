package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

public class NoteDensityCalculator {
	public NoteDensityCalculator(final ChannelStats stats) {
		ErrorLog.log(messages[0] + stats.getSource().getLabel()+messages[1] ,
				LogCategory.LOG_CLASSIFY_MSG);
		notes = stats.getItems();
		density = 0.;
		events = new LinkedList<NoteEvent>();
		buildEvents();
	}

	private void sortEvents() {
		Collections.sort(events);
	}
	private void buildEvents() {
		for (final Node note : notes) {
			final Key pitch = Key.convertAbsToPitch(note.getPitch());
			events.add(new NoteEvent(note.getStartValue(), true, pitch));
			events.add(new NoteEvent(note.getStartValue() + note.getValueDelta(), false,
					pitch));
		}
		sortEvents();
		pruneEvents();
		accumulateDensity();
	}
	private void pruneEvents() {
		final Stack<NoteEvent> lastSeen = new Stack<NoteEvent>();
		density = 0;
		for (final Iterator<NoteEvent> it = events.iterator(); it.hasNext();) {
			final NoteEvent marker = it.next();
			if (marker.active) {
				// we are starting a note
				if (lastSeen.contains(marker)) {
					it.remove();
					// we are already started it, so this must be a restart
					// -> ignore
				} else {
					lastSeen.push(marker);
				}
			} else {
				// we are stopping a note
				if (!lastSeen.contains(marker)) {
					it.remove();
					// note was never started, so a stop event is moot
				} else {
					lastSeen.remove(marker);
				}
			}
		}
	}
	private void accumulateDensity() {
		final Stack<NoteEvent> lastSeen = new Stack<NoteEvent>();
		density = 0;int noTracks =0;
		for (final Iterator<NoteEvent> it = events.iterator(); it.hasNext();) {
			final NoteEvent marker = it.next();
			if (marker.active) {
				// we are starting a note
				noTracks++;
				if ( noTracks >1)
				{
					//2 notes on simultaneously
					lastSeen.push(marker);
				}
				//we have already seen one note on, so backup the current tick
			} else {
				// we are stopping a note
				if (noTracks >1) {
					//our current note started before this one, so let's count the time after ticks diff
					final NoteEvent firstmarker = lastSeen.pop();
					density += marker.position -firstmarker.position;
				}
				noTracks--;
			}
		}
		if ( events.size() >0)
		{
			density /=	 ( events.getLast().position - events.get(0).position );
		}
		if( density >6.0)
		{
			density =6.0;
		}
	}
	public double getDensity() {
		return density;
	}
	Node[] notes;
	double density;
	LinkedList<NoteEvent> events;
	public static double calculateDensity(final ChannelStats stats) {
		NoteDensityCalculator calculator = new NoteDensityCalculator(stats);
		return calculator.getDensity();
	}
	private static final String messages[] =
	{ "", "" };
}
