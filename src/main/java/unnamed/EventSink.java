package unnamed;

public interface EventSink {
	/**
	 * Receives an event.
	 */
	public void accept(TimedMidiEvent event);
}
