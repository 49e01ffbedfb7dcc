/*
 * Orders timed MIDI events by tick ascending. Within one tick, ordinary messages come before meta
 * events and end-of-track events come last. Remaining ties are broken by status byte and then by
 * track number, both ascending.
 */
package unnamed;

import java.util.Comparator;

   final class PriorityComparator implements Comparator<TimedMidiEvent> {
      @Override
      public int compare(TimedMidiEvent event1, TimedMidiEvent event2) {
         if (event1.tick < event2.tick) return -1;
         if (event1.tick > event2.tick) return 1;
         if (event1.isEndOfTrack()) return event2.isEndOfTrack() ? 0 : 1;
         if (event2.isEndOfTrack()) return -1;
         if (event1.isMeta()) return event2.isMeta() ? 0 : 1;
         if (event2.isMeta()) return -1;
			if (event1.message.getStatus() < event2.message.getStatus()) return -1;
			if (event1.message.getStatus() > event2.message.getStatus()) return 1;
         if (event1.track < event2.track) return -1;
         if (event1.track > event2.track) return 1;
         return 0;
      }
   }
