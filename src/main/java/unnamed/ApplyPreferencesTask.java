/*
 * Runnable that, when run, logs a fixed message at FINEST level under the system category and then
 * passes the int array and flag given at construction to Preferences2.apply.
 */
package unnamed;

import java.util.logging.Level;

class ApplyPreferencesTask implements Runnable {

	private final int[] values;
	private final boolean flag;
	private static final String logMessage;

	static {
		char[] decrypted = "".toCharArray();
		int n = decrypted.length;
		for (int i = 0; n > i; ++i) {
			decrypted[i] ^= "\177@O\032$".charAt(i % 5);
		}
		logMessage = new String(decrypted).intern();
	}

	ApplyPreferencesTask(int[] values, boolean flag) {
		this.values = values;
		this.flag = flag;
	}

	@Override
	public void run() {
		ErrorLog.log(logMessage, LogCategory.LOG_SYSTEM, Level.FINEST);
		Preferences2.apply(values, flag);
	}

}
