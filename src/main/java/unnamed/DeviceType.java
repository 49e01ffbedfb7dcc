package unnamed;

/**
 * The kind of a MIDI output device: a General MIDI synthesizer, a MIDI bus to another program, or a device that
 * makes no sound.
 */
public enum DeviceType {
	GM_SYNTH, BUS, DUMMY
}
