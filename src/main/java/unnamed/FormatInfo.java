package unnamed;

import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;

/**
 * What a project file keeps beside the song: the project file, the song's name, the score data, the mute states of
 * the tracks, the platform settings' title and length, the tempo, and the edit state.
 */
public class FormatInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private File file;
	private String baseName;
	private ScoreData settings;
	private boolean[] mutes;
	private String title;
	private int platformLength;
	private double length;
	public int index;
	public transient boolean busy;
	private transient PropertyChangeSupport changeSupport;

	public FormatInfo(File songFile) {
		this.baseName = songFile != null ? songFile.getName() : "";
		this.changeSupport = new PropertyChangeSupport(this);
	}

	/** Resets the values that are not saved. */
	public void init() {
		busy = false;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getBaseName() {
		return baseName;
	}

	public String getName() {
		return file != null ? file.getName() : baseName;
	}

	public int getFileType() {
		return 1;
	}

	public void setSettings(ScoreData settings) {
		this.settings = settings;
	}

	/** Keeps the mute state of each track of the context's song. */
	public void setPlayables(AppContext options) {
		Playable[] playables = options.getSong().getChannels().getPlayables();
		mutes = new boolean[playables.length];
		for (int i = 0; i < playables.length; i++)
			mutes[i] = playables[i].getSettings().isMuted();
	}

	public boolean[] getMutes() {
		return mutes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPlatformLength(int platformLength) {
		this.platformLength = platformLength;
	}

	public int getPlatformLength() {
		return platformLength;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getLength() {
		return length;
	}

	public void setState(int state) {
		index = state;
	}

	@Override
	public String toString() {
		return getName() + " " + title + " " + platformLength + " " + length;
	}
}
