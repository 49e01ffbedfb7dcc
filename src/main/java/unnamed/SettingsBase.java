package unnamed;

/**
 * Base of the stored MIDI port settings: the output device names the settings were made with.
 */
public abstract class SettingsBase extends NamedRecord {
	private static final long serialVersionUID = 1L;

	String[] defaults;

	public String[] getDefaults() {
		return defaults;
	}
}
