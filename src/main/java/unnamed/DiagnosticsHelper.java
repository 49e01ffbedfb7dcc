/*
 * Gathers diagnostic material: a temp file listing every system property, a saved copy of the
 * current project, a settings-based text summary, and an image of the main window's content. The
 * static context and window fields are set through setContext and setWindow. Without a context the
 * project export returns null. Without a window the capture falls back to a blank 22×22 image. The
 * string table built once in the static initializer supplies the prefixes, suffixes, setting keys,
 * defaults, separators and formats used by these methods. The properties file is created lazily
 * and cached in tempFile, so later calls reuse it.
 */
package unnamed;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.sound.midi.InvalidMidiDataException;

public class DiagnosticsHelper {

	/**
	 * Cached properties dump; stays null until getDumpFile manages to create a temp file.
	 */
	static File tempFile;
	static AppContext context;
	static MainWindow window;
	private static final String[] strings;
	// decodes the XOR-encoded string table
	static {
		// Fills a 31-slot table, one entry per pass of the outer loop: each character of the
		// current carrier is XORed with a repeating five-value key, and the result is interned and
		// stored at index.
		String[] parts = new String[31];
		String[] partsRef = parts;
		int index = 0;
		String encoded = "";
		int state = -1;
// previousState records which entry has just been decoded, so the switch below knows the next slot
// to fill and when to stop.
carriers:	while (true) {
			int previousState = state;
			char[] chars = encoded.toCharArray();
			int len = chars.length;
			int pos = 0;
			char[] buf = chars;
			boolean needsDecode = len != 1;
			while (true) {
				if (!needsDecode) {
					int k = pos;
					while (true) {
						char ch = buf[k];
						// The key depends on the position mod 5, so characters 0 and 5 use the
						// same key.
						int key = switch (pos % 5) {
								case 0 -> 51;
								case 1 -> 96;
								case 2 -> 91;
								case 3 -> 13;
								default -> 99;
						};
						buf[k] = (char) (ch ^ key);
						pos++;
						if (len == 0) {
							k = len;
						} else {
							break ;
						}
					}
					needsDecode = true;
				} else {
					// Once pos reaches len the whole buffer has been processed and becomes a table
					// entry.
					if (len <= pos) {
						String str = new String(buf).intern();
						int k = len;
						// The default branch handles the first pass (state -1) and fills slot 0.
						// Cases 0 through 28 each fill a slot and advance index by one. Case 29
						// fills slot 30 and leaves the loop, so all 31 slots end up assigned.
						switch (previousState) {
							case 0 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 2;
								encoded = "";
								state = 1;
								continue carriers;
							}
							case 1 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 3;
								encoded = "";
								state = 2;
								continue carriers;
							}
							case 2 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 4;
								encoded = "";
								state = 3;
								continue carriers;
							}
							case 3 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 5;
								encoded = "";
								state = 4;
								continue carriers;
							}
							case 4 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 6;
								encoded = "";
								state = 5;
								continue carriers;
							}
							case 5 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 7;
								encoded = "";
								state = 6;
								continue carriers;
							}
							case 6 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 8;
								encoded = "";
								state = 7;
								continue carriers;
							}
							case 7 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 9;
								encoded = "";
								state = 8;
								continue carriers;
							}
							case 8 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 10;
								encoded = "";
								state = 9;
								continue carriers;
							}
							case 9 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 11;
								encoded = "";
								state = 10;
								continue carriers;
							}
							case 10 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 12;
								encoded = "";
								state = 11;
								continue carriers;
							}
							case 11 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 13;
								encoded = "";
								state = 12;
								continue carriers;
							}
							case 12 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 14;
								encoded = "";
								state = 13;
								continue carriers;
							}
							case 13 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 15;
								encoded = "";
								state = 14;
								continue carriers;
							}
							case 14 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 16;
								encoded = "";
								state = 15;
								continue carriers;
							}
							case 15 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 17;
								encoded = "";
								state = 16;
								continue carriers;
							}
							case 16 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 18;
								encoded = "";
								state = 17;
								continue carriers;
							}
							case 17 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 19;
								encoded = "";
								state = 18;
								continue carriers;
							}
							case 18 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 20;
								encoded = "";
								state = 19;
								continue carriers;
							}
							case 19 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 21;
								encoded = "";
								state = 20;
								continue carriers;
							}
							case 20 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 22;
								encoded = "";
								state = 21;
								continue carriers;
							}
							case 21 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 23;
								encoded = "";
								state = 22;
								continue carriers;
							}
							case 22 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 24;
								encoded = "";
								state = 23;
								continue carriers;
							}
							case 23 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 25;
								encoded = "";
								state = 24;
								continue carriers;
							}
							case 24 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 26;
								encoded = "";
								state = 25;
								continue carriers;
							}
							case 25 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 27;
								encoded = "";
								state = 26;
								continue carriers;
							}
							case 26 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 28;
								encoded = "";
								state = 27;
								continue carriers;
							}
							case 27 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 29;
								encoded = "";
								state = 28;
								continue carriers;
							}
							case 28 -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 30;
								encoded = "";
								state = 29;
								continue carriers;
							}
							case 29 -> {
								partsRef[index] = str;
								break carriers;
							}
							default -> {
								partsRef[index] = str;
								partsRef = parts;
								index = 1;
								encoded = "";
								state = 0;
								continue carriers;
							}
						}
					}
					needsDecode = false;
				}
			}
		}
		// The table becomes visible through strings only after every slot is filled. tempFile
		// starts null, so getDumpFile builds its file on the first call.
		strings = parts;
		tempFile = null;
	}

	/**
	 * Copies the property keys into a list first so they can be sorted case-insensitively before
	 * lookup. Each entry is then emitted as a separator read under strings[30], the key,
	 * strings[29], and the value.
	 */
	public static String dumpSystemProperties() {
		StringBuilder builder = new StringBuilder("");
		ArrayList list = new ArrayList();
		Iterator it = System.getProperties().keySet().iterator();
		while (it.hasNext()) {
			list.add((String) it.next());
		}
		Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
		// the (hidden) key is empty here: read as an unset property
		builder.append(System.getProperties().getProperty(strings[30]));
		Iterator it2 = list.iterator();
		while (it2.hasNext()) {
			String key = (String) it2.next();
			String val = System.getProperty(key);
			builder.append(System.getProperties().getProperty(strings[30]));
			builder.append(key);
			builder.append(strings[29]);
			builder.append(val);
		}
		return builder.toString();
	}



	/**
	 * Creates the file only on the first call and returns the same File afterwards. If
	 * createTempFile throws, tempFile stays null and a later call retries. If writing fails after
	 * creation, the error is logged and the created file is still cached and returned.
	 */
	public static File getDumpFile() {
		if (tempFile == null) {
			FileWriter writer = null;
			try {
				tempFile = File.createTempFile(strings[6] + "tmp", strings[7]);
				writer = new FileWriter(tempFile);
				writer.write(DiagnosticsHelper.dumpSystemProperties());
				ErrorLog.info(new StringBuilder(strings[5]).append(tempFile.getAbsolutePath()).toString());
			} catch (IOException ex) {
				ErrorLog.error(ex);
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException ex1) {
						ErrorLog.error(ex1);
					}
				}
			}
		}
		return tempFile;
	}

	/**
	 * Returns null when no context is set or when createTempFile throws. If ProjectIO.save throws,
	 * the error is logged and the already created file is still returned. The file name joins a
	 * prefix, a setting value with a fallback default, and the current time formatted by the
	 * pattern in strings[1].
	 */
	public static File createMidiExportFile() {
		File outFile = null;
		if (context != null) {
			try {
				String dateStr = new SimpleDateFormat(strings[1]).format(new Date());
				outFile = File.createTempFile(new StringBuilder(strings[3] + "tmp").append(SettingsStore.getInstance().getValueOrDefault(strings[2], strings[0])).append("").append(dateStr).toString(), strings[4]);
				ProjectIO.save(context, outFile);
			} catch (IOException ex) {
				ErrorLog.error(ex);
			} catch (InvalidMidiDataException ex1) {
				ErrorLog.error(ex1);
			}
		}
		return outFile;
	}


	/**
	 * Assembles the report by repeated concatenation. It starts with a header, then adds six
	 * label-value pairs, each value read from SettingsStore with its own fallback default. Next
	 * comes the current time formatted through strings[12], and finally a closing piece. The text
	 * order is exactly the order of these steps.
	 */
	public static String buildReport() {
		SettingsStore settings = SettingsStore.getInstance();
		String report = strings[20];
		report = new StringBuilder(report).append(strings[18]).append(settings.getValueOrDefault(strings[2], strings[25])).toString();
		report = new StringBuilder(report).append(strings[9]).append(settings.getValueOrDefault(strings[23], strings[25])).toString();
		report = new StringBuilder(report).append(strings[14]).append(settings.getValueOrDefault(strings[26], strings[8])).toString();
		report = new StringBuilder(report).append(strings[21]).append(settings.getValueOrDefault(strings[19], strings[16])).toString();
		report = new StringBuilder(report).append(strings[15]).append(settings.getValueOrDefault(strings[22], strings[24])).toString();
		report = new StringBuilder(report).append(strings[10]).append(settings.getValueOrDefault(strings[13], strings[17])).toString();
		// Both format arguments are the same Date, so every specifier in the format renders one
		// instant rather than two readings of the clock.
		Object[] params = new Object[2];
		Date date = new Date();
		params[0] = date;
		params[1] = date;
		report = new StringBuilder(report).append(String.format(strings[12], params)).toString();
		report = new StringBuilder(report).append(strings[11]).toString();
		return report;
	}

	/**
	 * Paints the content pane into an RGB image of the pane's current size instead of reading
	 * screen pixels, so windows covering it do not appear. A pane of zero width or height makes
	 * the BufferedImage constructor throw IllegalArgumentException, which is not caught here.
	 */
	private static BufferedImage captureWindow() {
		BufferedImage image;
		if (window != null) {
			Component mainComp = window.getContentPane();
			image = new BufferedImage(mainComp.getWidth(), mainComp.getHeight(), BufferedImage.TYPE_INT_RGB);
			mainComp.paint(image.getGraphics());
		} else {
			image = new BufferedImage(22, 22, BufferedImage.TYPE_INT_RGB);
		}
		return image;
	}

	/**
	 * Writes the capture using the image format named by strings[28]. If createTempFile throws,
	 * the result is null. If ImageIO.write throws, the error is logged and the created file is
	 * still returned.
	 */
	public static File captureScreenshotFile() {
		File imageFile = null;
		try {
			imageFile = File.createTempFile(strings[27] + "tmp", strings[7]);
			ImageIO.write(DiagnosticsHelper.captureWindow(), strings[28], imageFile);
		} catch (IOException ex) {
			ErrorLog.error(ex);
		}
		return imageFile;
	}

	/**
	 * createMidiExportFile produces a file only after a non-null context has been set here.
	 */
	public static void setContext(AppContext newContext) {
		context = newContext;
	}

	/**
	 * Needed before capturing to get a real image instead of the blank placeholder.
	 */
	public static void setWindow(MainWindow newWindow) {
		window = newWindow;
	}
}
