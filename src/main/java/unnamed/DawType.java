package unnamed;

/** The host DAW the song comes from; it picks the loader MidiData reads the song with. */
public enum DawType {
	NONE, LOGIC, CUBASE, LIVE, STUDIO_ONE, OTHER
}
