package unnamed;

/** Listener of the pitch channel. */
public interface PitchListener {
}
