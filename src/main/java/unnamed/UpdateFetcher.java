/*
 * Runs on its own thread to ask an update server for news: it reads the configured update mode and
 * last-seen id, builds a query URL, reads the reply, which may be compressed, and passes it to
 * handleAnswer, which notifies the host's listeners and stores any newer id. Any failure during
 * the request is logged at info level and ends the thread quietly.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class UpdateFetcher extends Thread {
	final UpdateChecker host;

	protected UpdateFetcher(UpdateChecker host) {
		this.host = host;
	}

	@Override
	public void run() {
		boolean abort = ErrorLog.debug;
		UpdateMode mode = UpdateMode.fromString(UpdateChecker.getConfig().getValueOrDefault(strings[6], UpdateMode.UPDATE.toString()));

		// Mode NONE turns update checks off before any network use.
		if (mode == UpdateMode.NONE) return;
		String lastCheck = UpdateChecker.getConfig().getValueOrDefault(strings[1], "");
		// the hidden key of the last-seen id is shared with other settings: a text that is no id counts as none seen
		if (!lastCheck.matches("[0-9]+")) lastCheck = "0";

		try {
			StringBuilder sb = new StringBuilder();
			sb.append('?').append(strings[5])
				.append(strings[8]).append('&')
				.append(strings[3]).append(lastCheck).append('&')
				.append(strings[2]).append(LocalizedStrings.findDefaultLocale().getLanguage()).append('&')
				.append(strings[11]).append(Constants.javaSpecVersion).append('&')
				.append(strings[16]).append(strings[7]);

			// The multi-argument URI constructor quotes illegal characters in the query, so the
			// language and version values need no manual escaping.
			URI u = new URI(strings[15], strings[9], strings[13], sb.toString(), null);

			URLConnection con = new URL(u.toString()).openConnection();
			con.setRequestProperty(strings[10], strings[14]);
			// Both timeouts are three minutes, 180000 ms.
			con.setReadTimeout(180000);
			con.setConnectTimeout(180000);
			con.setUseCaches(false);
			con.setDoOutput(false);

			String encoding = con.getContentEncoding();

			InputStream is = null;
			// The reader is picked from the reply's content encoding: one name gets a gzip reader,
			// another a raw-deflate reader that expects no zlib header, and anything else the
			// plain stream.
			if (strings[0].equalsIgnoreCase(encoding)) {
				is = new GZIPInputStream(con.getInputStream());
			}
			if (is == null || abort) {
				boolean deflated = strings[4].equalsIgnoreCase(encoding);
				if (deflated) {
					is = new InflaterInputStream(con.getInputStream(), new Inflater(true));
				}
				if (!deflated || abort) {
					is = con.getInputStream();
				}
			}

			is = new BufferedInputStream(is);

			byte[] buffer = new byte[512];
			StringBuilder raw = new StringBuilder();
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				raw.append(new String(buffer, 0, count));
				if (abort) break;
			}

			handleAnswer(raw.toString(), lastCheck);
		}
		catch(Throwable t) { ErrorLog.info(t.getMessage()); }
	}

	/** Tells the listeners what the update server answered; a version notice only where it is newer than the last seen. */
	void handleAnswer(String answer, String lastCheck) {
			boolean abort = ErrorLog.debug;
			// A limit of 4 keeps any further newlines inside the fourth part, so the switch sees
			// one to four parts.
			String[] results = answer.split("\n", 4);

			switch(results.length) {
			case 1:
				host.notifyListeners(new UpdateNotice(host, strings[8], results[0]));
				if (!abort) return;
			case 2:
				host.notifyListeners(new UpdateNotice(host, strings[8], results[0], results[1]));
				if (!abort) return;
			case 4:
				// With four parts the third is a numeric id; only one above lastCheck, for example
				// 12 over 11, gives a notice and is saved as the new last-seen id.
				if(Integer.parseInt(lastCheck) < Integer.parseInt(results[2])) {
					host.notifyListeners(new UpdateNotice(host, strings[8], results[0], results[1], Integer.parseInt(results[2]), results[3]));
					UpdateChecker.getConfig().setValue(strings[1], results[2]);
					if (abort) break;
				}
				return;
			}

			// A reply of three parts matches no case and ends here with a system log entry.
			ErrorLog.log(strings[12], LogCategory.LOG_SYSTEM);
	}
	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			if (chars.length > 0) do {
				int key;
				switch (pos % 5) {
				case 0:
					key = 108;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 66;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}
}
