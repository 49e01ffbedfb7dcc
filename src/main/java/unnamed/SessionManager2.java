package unnamed;

import java.util.logging.Level;

public final class SessionManager2 extends ArrayStateTracker {
	private AppContext config;
	private Registry service;
	private static SessionManager2 instance;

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

	private SessionManager2(AppContext config) {

		ErrorLog.log(strings[2], LogCategory.LOG_LN_LIVE, Level.FINE);
		service = Registry.getInstance();
		this.config = config;

		if (service.getEntries() == null || service.getEntries().length < 1) {
			ErrorLog.log(strings[0], LogCategory.LOG_LN_LIVE, Level.FINE);
			ErrorDialog.showMessage(LocalizedStrings.lookup(strings[0]), MainWindow.getInstance());
		}
		if (config.getSession().getCurrent() == null) {
			ErrorLog.log(strings[1], LogCategory.LOG_LN_LIVE, Level.FINE);
			refresh();
		}
	}

	public static SessionManager2 ensureInstance(AppContext config) {
		if (instance == null)
			instance = new SessionManager2(config);
		return instance;
	}

	public static SessionManager2 getInstance() {
		return instance;
	}

	public void reset() {
		instance = null;
	}

	public void refresh() {
		service.load(config.getSource());

	}

}
