package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The track context of a loaded song: its tracks (entries) with their names, flags and settings, the MIDI channel
 * of every file track, and the planner that fills in the tracks' initial control events.
 */
public class Context implements Iterable<PatchSettings> {

	private final Score score;
	/** The channel of every track of the MIDI file, -1 for tracks without notes. */
	private final ArrayList<Integer> trackChannels;
	private LinkedHashMap<Integer, String> trackNames = new LinkedHashMap<Integer, String>();
	private boolean[] excluded, marked, merged, primary, secondary;
	private SlotPlanner planner;
	private ScoreData exportSettings;
	private List<Integer[]> trackPairs;

	public Context(Score score, ArrayList<Integer> trackChannels) {
		this.score = score;
		this.trackChannels = trackChannels;
		int count = getCount();
		excluded = new boolean[count];
		marked = new boolean[count];
		merged = new boolean[count];
		primary = new boolean[count];
		secondary = new boolean[count];
	}

	private Part[] parts() {
		return score != null && score.parts != null ? score.parts : new Part[0];
	}

	public int getCount() {
		return parts().length;
	}

	public int getEntryCount() {
		return getCount();
	}

	public int count() {
		return getCount();
	}

	/** The names of the tracks: the name of their channel, else the track's own. */
	public List<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (Part part : parts()) {
			String name = trackNames.get(part.getChannel());
			names.add(name != null ? name : part.getName());
		}
		return names;
	}

	public void setTrackNames(LinkedHashMap<Integer, String> names) {
		this.trackNames = names;
	}

	/** The role of a track. */
	public Instrument2 getChannel(int index) {
		return parts()[index].getRole();
	}

	@Override
	public Iterator<PatchSettings> iterator() {
		List<PatchSettings> settings = new ArrayList<PatchSettings>();
		for (Part part : parts())
			settings.add(part.getSettings());
		return settings.iterator();
	}

	public boolean isTrackUsed(int track) {
		return track < trackChannels.size() && trackChannels.get(track) >= 0;
	}

	/** The key under which the labels of a file track are kept: its channel. */
	public int getTrackIndex(int track) {
		return trackChannels.get(track);
	}

	/** The track of the MIDI file that carries the channel of a note, the first track if none does. */
	public int quantize(int channel) {
		return Math.max(trackChannels.indexOf(channel), 0);
	}

	public void setPlanner(SlotPlanner planner) {
		this.planner = planner;
	}

	public SlotPlanner getPlanner() {
		return planner;
	}

	/** The [device, channel] pair of every track, in the order of the song's tracks. */
	public List<Integer[]> getTrackPairs() {
		return trackPairs;
	}

	public void setTrackPairs(List<Integer[]> pairs) {
		this.trackPairs = pairs;
	}

	public ScoreData getExportSettings() {
		return exportSettings;
	}

	public void setExportSettings(ScoreData settings) {
		this.exportSettings = settings;
	}

	public boolean isExcluded(int index) {
		return excluded[index];
	}

	public void setExcluded(int index, boolean value) {
		excluded[index] = value;
	}

	public boolean isMarked(int index) {
		return marked[index];
	}

	public void setMarked(int index, boolean value) {
		marked[index] = value;
	}

	public boolean isMerged(int index) {
		return merged[index];
	}

	public void setMerged(int index, Boolean value) {
		merged[index] = value.booleanValue();
	}

	public boolean isPrimary(int index) {
		return primary[index];
	}

	public void setPrimary(int index, boolean value) {
		primary[index] = value;
	}

	public boolean isSecondary(int index) {
		return secondary[index];
	}

	public void setSecondary(int index, boolean value) {
		secondary[index] = value;
	}

	/** The number of tracks (rows of the role table). */
	public int size() {
		return getCount();
	}

	/** The track names (first column of the role table). */
	public List<String> getValues() {
		return getNames();
	}

	/** The roles of the tracks, in their order (the project's profile). */
	public Instrument2[] getRoles() {
		Instrument2[] roles = new Instrument2[getCount()];
		for (int i = 0; i < roles.length; i++)
			roles[i] = getChannel(i);
		return roles;
	}

	/** The role of a track (second column of the role table). */
	public Instrument2 getValue(int index) {
		return getChannel(index);
	}

	/** Sets the role of a track by the role's name. */
	public void setValue(int index, String role) {
		parts()[index].getSettings().setInstrumentByName(role);
	}

	/** A track is required while it is the last one not excluded. */
	public boolean isRequired(int index) {
		int left = 0;
		for (boolean flag : excluded)
			if (!flag)
				left++;
		return left <= 1 && !excluded[index];
	}

	@Override
	public String toString() {
		return getNames() + " " + trackChannels + " " + Arrays.toString(excluded);
	}
}
