package unnamed;

import java.util.LinkedList;

/**
 * Holds an array of event lists; subclasses decide which events they accept
 * and look up an event by three indices.
 */
public abstract class BucketSet {

    /** The internal buckets backing this set. */
    private LinkedList<TimedMidiEvent>[] buckets;

    /** Set the underlying bucket arrays for this set. */
    public void setBuckets(LinkedList<TimedMidiEvent>[] buckets) {
        this.buckets = buckets;
    }

    /** @return the array of bucket lists used by this set. */
    public LinkedList<TimedMidiEvent>[] getBuckets() {
        return buckets;
    }

    /**
     * Decide whether the given event is accepted by this set.
     *
     * @param event the incoming MIDI event
     * @return {@code true} if the set accepts the event, {@code false} otherwise
     */
    public abstract boolean accept(TimedMidiEvent event);

    /**
     * Retrieve the event stored at the given indices.
     *
     * @param x first index
     * @param y second index
     * @param z third index
     * @return the {@link TimedMidiEvent} stored there
     */
    public abstract TimedMidiEvent getCell(int x, int y, int z);

}
