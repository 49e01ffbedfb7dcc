/*
 * Keeps a single instance, which ensureInstance builds from an AppContext on the first call.
 * Building it logs the start, shows an error dialog when the Registry has no entries, and loads
 * the context's source into the Registry when the session has no current song. refresh can load
 * the source again later. reset clears the shared reference, so the next ensureInstance builds a
 * new instance.
 */
package unnamed;

import java.util.logging.Level;

/** Connects the live input (the context's scale filter) to the chosen MIDI input while no song is open. */
public final class LiveInputController extends ArrayStateTracker {
	private AppContext config;
	private Registry service;
	private static LiveInputController instance;

	/**
	 * Decoded once at class load. Entry 0 is logged and also looked up for the dialog text;
	 * entries 1 and 2 are only logged.
	 */
	private static final String[] strings = { decode(""), decode(""), decode("") };

	// reverses the XOR applied to the string literals
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 45;
				break;
			case 1:
				key = 61;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 40;
				break;
			}
			chars[pos] ^= key;
		}
		return new String(chars).intern();
	}

	private LiveInputController(AppContext config) {

		ErrorLog.log(strings[2], LogCategory.LOG_LN_LIVE, Level.FINE);
		service = Registry.getInstance();
		this.config = config;

		// A null entry array counts as empty, so the dialog shows in that case too.
		if (service.getEntries() == null || service.getEntries().length < 1) {
			ErrorLog.log(strings[0], LogCategory.LOG_LN_LIVE, Level.FINE);
			ErrorDialog.showMessage(LocalizedStrings.lookup(strings[0]), MainWindow.getInstance());
		}
		if (config.getSession().getCurrent() == null) {
			ErrorLog.log(strings[1], LogCategory.LOG_LN_LIVE, Level.FINE);
			refresh();
		}
	}

	public static LiveInputController ensureInstance(AppContext config) {
		if (instance == null)
			instance = new LiveInputController(config);
		return instance;
	}

	public static LiveInputController getInstance() {
		return instance;
	}

	/**
	 * Only the static reference is cleared; this object keeps its config and registry.
	 */
	public void reset() {
		instance = null;
	}

	public void refresh() {
		service.load(config.getSource());

	}

}
