package unnamed;

/**
 * Scale modes. MAJOR and MINOR_HARM come first: HarmonyTables.getTable indexes its tables by the ordinal.
 */
public enum Instrument
{
	MAJOR(0, 2, 4, 5, 7, 9, 11),
	MINOR_HARM(0, 2, 3, 5, 7, 8, 11),
	MINOR_NAT(0, 2, 3, 5, 7, 8, 10),
	MINOR_MEL(0, 2, 3, 5, 7, 9, 11),
	DIM_SCALE(0, 2, 3, 5, 6, 8, 9, 11),
	AUG_SCALE(0, 3, 4, 7, 8, 11),
	WHOLE_TONE(0, 2, 4, 6, 8, 10),
	CHROMATIC(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11),
	DORIAN(0, 2, 3, 5, 7, 9, 10),
	PHRYGIAN(0, 1, 3, 5, 7, 8, 10),
	LYDIAN(0, 2, 4, 6, 7, 9, 11),
	MIXOLYDIAN(0, 2, 4, 5, 7, 9, 10),
	LOKRIAN(0, 1, 3, 5, 6, 8, 10);

	private final int[] steps;

	Instrument(int... steps)
	{
		this.steps = steps;
	}

	/** Semitones of the scale degrees above the tonic, ascending from 0. */
	public int[] getSteps()
	{
		return steps.clone();
	}

	public String getName()
	{
		return name();
	}

	public String getLocalizedName()
	{
		return name().charAt(0) + name().substring(1).toLowerCase().replace('_', ' ');
	}

	/** The mode of the given name, or null when none has it. */
	public static Instrument getByName(String name)
	{
		for (Instrument mode : values())
		{
			if (mode.getName().equals(name))
				return mode;
		}
		return null;
	}
}
