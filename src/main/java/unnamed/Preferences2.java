package unnamed;

/**
 * The licence state (SequenceEditor's check, ToolbarPanel's menu item, the mail link's language). The state is
 * read from a licence key; this build holds no key, and none is made, so the state always answers unlicensed.
 */
public class Preferences2
{
	/** Whether the licence named a language of its own. */
	public static boolean languageSet = false;

	/** The licence state: the licence type and its term; both 0 while no licence key is held. */
	public static int[] loadState()
	{
		return new int[] { 0, 0 };
	}

	/** Whether a valid licence has been read. */
	public static boolean isReady()
	{
		return false;
	}

	/** Whether the program is registered. */
	public static boolean isSet()
	{
		return false;
	}

	/** The user's language. */
	public static String getLanguage()
	{
		return LocalizedStrings.findDefaultLocale().getLanguage();
	}

	/** Takes a licence state only from a licence key; values handed in here do not change the state. */
	public static void apply(int[] values, boolean flag)
	{
	}
}
