package unnamed;

/**
 * The twelve pitch classes in chromatic order from C; the ordinal is the pitch class (semitones above C).
 */
public enum Key
{
	C, CIS, D, DIS, E, F, FIS, G, GIS, A, AIS, B;

	public String getName()
	{
		return name();
	}

	/** The note name as it is shown, with a sharp sign for the raised notes (CIS = C#). */
	public String getLocalizedName()
	{
		return name().endsWith("IS") ? name().charAt(0) + "#" : name();
	}

	/** The key of the given name, or null when none has it. */
	public static Key getByName(String name)
	{
		for (Key key : values())
		{
			if (key.getName().equals(name))
				return key;
		}
		return null;
	}

	/** The pitch class of an absolute (MIDI) note number. */
	public static Key convertAbsToPitch(int note)
	{
		return values()[((note % 12) + 12) % 12];
	}

	public static String[] getLocalizedValues()
	{
		String[] names = new String[values().length];
		for (Key key : values())
			names[key.ordinal()] = key.getLocalizedName();
		return names;
	}

	/** The position of the key whose localized name is given, or -1. */
	public static int getOrderOfLocalizedItem(String localizedName)
	{
		for (Key key : values())
		{
			if (key.getLocalizedName().equals(localizedName))
				return key.ordinal();
		}
		return -1;
	}
}
