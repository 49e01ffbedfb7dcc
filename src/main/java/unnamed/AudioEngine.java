package unnamed;

/**
 * The switches of the sound and editing engine that SettingsDialog shows: cache, log, debug, chord preview,
 * auto-save, spell check and wrap. The chord preview is on at start; it decides whether the engine is available
 * for previews (TrackPane).
 */
public class AudioEngine
{
	private static AudioEngine instance;

	private boolean cacheEnabled;
	private boolean logEnabled;
	private boolean debugEnabled;
	private boolean previewEnabled = true;
	private boolean autoSaveEnabled;
	private boolean spellCheckEnabled;
	private boolean wrapEnabled;

	public static synchronized AudioEngine getInstance()
	{
		if (instance == null)
			instance = new AudioEngine();
		return instance;
	}

	/** Whether chord previews may sound. */
	public static boolean isAvailable()
	{
		return getInstance().isPreviewEnabled();
	}

	public boolean isCacheEnabled()
	{
		return cacheEnabled;
	}

	public void setCacheEnabled(boolean enabled)
	{
		cacheEnabled = enabled;
	}

	public boolean isLogEnabled()
	{
		return logEnabled;
	}

	public void setLogEnabled(boolean enabled)
	{
		logEnabled = enabled;
	}

	public boolean isDebugEnabled()
	{
		return debugEnabled;
	}

	public void setDebugEnabled(boolean enabled)
	{
		debugEnabled = enabled;
	}

	public boolean isPreviewEnabled()
	{
		return previewEnabled;
	}

	public void setPreviewEnabled(boolean enabled)
	{
		previewEnabled = enabled;
	}

	public boolean isAutoSaveEnabled()
	{
		return autoSaveEnabled;
	}

	public void setAutoSaveEnabled(boolean enabled)
	{
		autoSaveEnabled = enabled;
	}

	public boolean isSpellCheckEnabled()
	{
		return spellCheckEnabled;
	}

	public void setSpellCheckEnabled(boolean enabled)
	{
		spellCheckEnabled = enabled;
	}

	public boolean isWrapEnabled()
	{
		return wrapEnabled;
	}

	public void setWrapEnabled(boolean enabled)
	{
		wrapEnabled = enabled;
	}
}
