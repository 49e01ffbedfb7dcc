package unnamed;

import java.io.File;

/** What the setup wizard carries out at its end: the song file to load again and the DAW whose loader reads it. */
public class PlanContext {

	private final File file;
	private final DawType type;

	public PlanContext(File file, DawType type) {
		this.file = file;
		this.type = type;
	}

	public File getFile() {
		return file;
	}

	public DawType getType() {
		return type;
	}
}
