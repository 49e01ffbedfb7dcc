/*
 * Reads per-category logging levels from the state file once, at construction, from lines of the
 * form "CATEGORY, LEVEL", and skips blank lines and lines with the comment prefix. levelOf answers
 * from that map and falls back to ErrorLog.defaultLevel for unlisted categories. hasLoadFailed
 * reports whether the read or any line failed.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

class LevelConfig {
	
	final ErrorLog manager;
	
	HashMap<LogCategory, Level> levels;
	private boolean loadFailed;
	
	private static final String commentPrefix;

	// XOR-ed with a five-value rotating key
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 100;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 79;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 43;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		commentPrefix = new String(cs).intern();
	}
	
	// loads from file
	
	public LevelConfig(ErrorLog parent) {
		manager = parent;
		levels = new HashMap<LogCategory, Level>();
		
		String state = "";
		
		try {
			// On a read failure state stays empty, so nothing is parsed and every lookup gets the
			// default.
			state = FileUtils.readTextFile(Constants.stateFile);
		} catch (IOException e) {
			loadFailed = true;
		}
		
		if (!"".equals(state)) {
		
			for (String line : state.split("\n")) {
				if ((!commentPrefix.isEmpty() && line.startsWith(commentPrefix)) || line.trim().equals("")) {
					continue;
				}
				else {
					try {
						String[] pieces = line.split(",");
						// An unknown category, an unparsable level, or a line with no comma
						// (pieces[1] out of range) marks the load failed and skips only that line.
						LogCategory key = Enum.valueOf(LogCategory.class, pieces[0].trim());
						Level value = Level.parse(pieces[1].trim());
						levels.put(key, value);
					}
					catch (Exception e) {
						loadFailed = true;
					}
				}
				
			}
		}
		
	
	}
	
	public Level levelOf(LogCategory category) {
		Level level = levels.get(category);
		return level != null ? level : ErrorLog.defaultLevel;
	}
	
	static boolean hasLoadFailed(LevelConfig c) {
		return c.loadFailed;
	}
	
}
