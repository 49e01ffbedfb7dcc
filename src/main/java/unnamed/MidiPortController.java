package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * The MIDI ports chosen for the live input, kept in the port settings: the input device (a locale of the Registry),
 * the channel it plays on (the level) and the output device it plays to (a page of the Registry).
 */
public final class MidiPortController extends ArrayStateTracker {

	private AppContext host;

	private Registry settings;

	private SettingsHolder store2;

	private int pageIndex;

	private int localeIndex;

	private static MidiPortController instance; // singleton: only instance

	private static final String[] strings = descramble(
		new String[] { "\u0014s\u000b/\u000b{uw\u0016K\u0018zc\u0013v\u0019[q^r\t", "\u0019r\u0013b\f^s^u\u0018K\u0018yc^r\t", "\u0014s\u000b/\u000b{uw\u0010K\u0013vf[z\u0016byVc",
			"\u0014s\u000b/\u0013wa_l^Y|[l\u0018tfz", "\u0010w\u000b{i\u0013d\u0012\\`XN\u0015h`~Kcr" });

	/**
	 * Reverses the XOR scrambling of the string table.
	 */
	private static String[] descramble(String[] scrambled) {
		String[] result = new String[scrambled.length];
		for (int n = 0; n < scrambled.length; n++) {
			char[] chars = scrambled[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 12;
						break;
					case 1:
						mask = 71;
						break;
					case 2:
						mask = 86;
						break;
					case 3:
						mask = 62;
						break;
					default:
						mask = 25;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			result[n] = new String(chars).intern();
		}
		return result;
	}

	/**
	 * Constructor
	 */
	private MidiPortController(AppContext host) {
		ErrorLog.log(strings[2], LogCategory.LOG_LN_LIVE, Level.FINE);

		// get settings for page availability and current selection
		this.settings = Registry.getInstance();

		this.host = host;

		this.store2 = host.getConfig().getSettings();

		// report a missing page list
		if(settings.getPageNames() == null || settings.getPageNames().length < 1){
			ErrorLog.log(strings[3], LogCategory.LOG_LN_LIVE, Level.FINE);
			ErrorDialog.showError(new Error(LocalizedStrings.lookup(strings[3])), MainWindow.getInstance());
		}

		// report a missing locale list
		if(settings.getLocaleNames() == null || settings.getLocaleNames().length < 1){
			ErrorLog.log(strings[1], LogCategory.LOG_LN_LIVE, Level.FINE);
			ErrorDialog.showMessage(LocalizedStrings.lookup(strings[1]) , MainWindow.getInstance());
		}

		// no stored settings yet: create them
		if (host.getConfig().getSettings() == null) {
			ErrorLog.log(strings[0], LogCategory.LOG_LN_LIVE, Level.FINE);

			bindStore(new SettingsHolder());

			// load indices
			loadIndices();

			host.getConfig().setSettings(store2);

		} else {
			ErrorLog.log(strings[4], LogCategory.LOG_LN_LIVE, Level.FINE);

			// bind the existing settings store
			bindStore(host.getConfig().getSettings());

			if (isChanged()) {
				// restore the page and clear the change flag
				restorePage();
				save();
			}

			// apply the new list if the available locales changed
			if (isListChanged()) {

				restoreLocale();

				applyInputList();
			}

			loadIndices();

			syncState();
		}
	}

	public static MidiPortController getInstance(AppContext host) {
		if (instance == null) {
			instance = new MidiPortController(host);
		}
		return instance;
	}

	public static MidiPortController getInstance() {
		return instance;
	}

	public void clearInstance() {
		instance = null;
	}

	/**
	 * Restores page and locale selections that no longer match the available lists.
	 */
	private void syncState() {

		if (isChanged()) {
			restorePage();
		}

		if (isListChanged()) {
			restoreLocale();
		}
	}

	/**
	 * Checks whether the available locale list differs from the stored entries.
	 **/
	private boolean isListChanged() {
		return !Arrays.equals(settings.getLocaleNames(), store2.getEntries());
	}

	/**
	 * Replaces the stored entries with the list from the registry.
	 **/
	public void applyInputList() {
		store2.setEntries(getInputNames());
	}

	/**
	 * Restores the stored page to its entry in the page list, or to the first
	 * page if it is not found.
	 **/
	void restorePage() {
		String pageName;
		int index;
		String[] pages;

		// the index of the stored name, or 0 if it is not in the list
		pages = this.settings.getPageNames();

		index = new ArrayList<String>(Arrays.asList(pages)).indexOf(store2
				.getPrefix());
		index = Math.min(pages.length, Math.max(index, 0));
		pageName = settings.getPageName(index);
		store2.setPrefix(pageName);

		this.pageIndex = index;
	}

	/**
	 * Restores the stored locale to its entry in the locale list, or to the
	 * first locale if it is not found.
	 **/
	private void restoreLocale() {
		String localeName;
		int index;
		String[] locales;

		// the index of the stored name, or 0 if it is not in the list
		locales = this.settings.getLocaleNames();

		index = new ArrayList<String>(Arrays.asList(locales)).indexOf(store2
				.getTitle());
		index = Math.min(locales.length, Math.max(index, 0));
		localeName = settings.getLocaleName(index);
		store2.setTitle(localeName);

		this.localeIndex = index;
	}

	public int getStoredPageCount() {
		return store2.getIndex();
	}

	public int getOutputIndex() {
		return this.pageIndex;
	}

	public int getChannel() {
		return store2.getLevel();
	}

	public int getInputIndex() {
		return this.localeIndex;
	}

	/*
	 * Returns the input names of the registry.
	 **/
	public String[] getInputNames() {
		return Registry.getInstance().getLocaleNames();
	}

	public int indexOfInput(String str) {
		return this.settings.indexOfLocale(str);
	}

	/**
	 * Loads indices based on the current stored settings.
	 **/
	private void loadIndices() {
		localeIndex = settings.indexOfLocale(store2.getTitle());
		pageIndex = settings.indexOfPage(store2.getPrefix());
	}

	/**
	 * Selects the input at the given index and registers the receiver for it.
	 **/
	public void setInputIndex(int index) {
		
		//unregister the receiver
		settings.removeReceiver(host.getReceiver());
		
		//set a new locale index
		this.localeIndex = index;

		//set a new locale title for the settings store
		store2.setTitle(settings.getLocaleName(index));

		//register the receiver for the new locale
		settings.addReceiver(host.getReceiver(), store2.getTitle());
		settings.setSettings(store2);
	}

	/** Selects the output at the given index **/
	public void setOutputIndex(int index) {
		this.pageIndex = index;
		store2.setPrefix(settings.getPageName(index));
		settings.setSettings(store2);
	}

	/** Moves the receiver's channel to the given level **/
	public void setChannel(int level) {
		//disable current channel filtering receiver
		host.getReceiver().disableChannel(store2.getLevel());
		
		//set a new locale assigned to the settings store
		store2.setLevel(level);
		
		//enable receiver
		host.getReceiver().enableChannel(store2.getLevel());
		settings.setSettings(store2);
	}
	
	public NamedRecord getDevice() {
		return store;
	}

	/** Binds a SettingsStore data layer **/
	void bindStore(NamedRecord store) {
		this.store = store;
		this.store2 = (SettingsHolder) store;
	}
}
