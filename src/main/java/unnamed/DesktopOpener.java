/*
 * Opens a file path with a platform command on Unix-like or Windows systems, or otherwise with
 * java.awt.Desktop. Any failure to launch, a missing file or missing Desktop support falls back to
 * openWebsite(). That method browses to a URI built from a localized lookup. Errors are logged,
 * not thrown.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class DesktopOpener {
	public static int skipCheck;

	// Messages and commands, stored obfuscated
	private static final String[] strings;

	static {
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode("")
		};
	}

	/** Reverses the XOR obfuscation applied to the stored strings. */
	private static String decode(final String encoded) {
		// Same position-keyed XOR scheme as elsewhere, with its own five keys.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 44;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

   public static void openWebsite() {
		try {
			Desktop.getDesktop().browse(new URI(LocalizedStrings.lookup(strings[4])));
		} catch (final URISyntaxException ue1) {
			ErrorLog.error(ue1);
		} catch (final IOException e1) {
			ErrorLog.error(e1);
		}
	}
	/**
	 * Opens the given path with the platform's default application,
	 * falling back to the website when that fails.
	 */
	public static void openFile(final String path) {
		// Attempt to use environment tools to open the document
			if (Constants.isUnixLike) {
				try {
					// The path is passed as a separate argument, so spaces in it are not split.
					Runtime.getRuntime().exec(new String[] {strings[2] , path});
					// Only a launch failure counts; the command's exit status is not checked, so
					// it never triggers the website fallback.
					return;
				} catch (final IOException e1) {
					ErrorLog.error(e1);
					openWebsite();
					return;
				}
			} else if (Constants.isWindows) {
				try {
					// exec(String) splits this command line on whitespace.
					Runtime.getRuntime().exec(strings[1]+path);
					return;
				} catch (final IOException e1) {
					ErrorLog.error(e1);
					openWebsite();
					return;
				}
			}
			// Reached only when neither platform flag is set.
			final File requested = new File(path);
			if (requested.exists()) {
				// Without Desktop support, control goes on to the info log and the website.
				if (Desktop.isDesktopSupported())
					try {
						Desktop.getDesktop().open(requested);
						return;
					} catch (final IOException e) {
						ErrorLog.error(e);
						openWebsite();
						return;
					}
				ErrorLog.info(strings[3]);
				openWebsite();
			} else {
				// A missing file is logged with its absolute path.
				ErrorLog.info(strings[0] + requested.getAbsolutePath() + "");
				openWebsite();
			}
				
	}
}
