package unnamed;

/** Whether the program looks for updates (OptionsPanel stores it, UpdateFetcher reads it). */
public enum UpdateMode
{
	NONE, UPDATE;

	/** The mode a stored text names; a text that names none is the default, UPDATE. */
	public static UpdateMode fromString(String text)
	{
		for (UpdateMode mode : values())
			{
				if (mode.toString().equals(text))
					return mode;
			}
		return UPDATE;
	}
}
