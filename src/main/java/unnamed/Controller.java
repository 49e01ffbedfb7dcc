package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

/**
 * The channel map of a loaded song: for every track of the MIDI file the output device (group) and channel its
 * events go to, which tracks are muted or switched off, and the volume and program changes sent for a track.
 */
public class Controller extends ArrayStateTracker {

	private final MidiData song;
	private final AppContext application;
	private Context context;
	private final Set<Integer> muted = new HashSet<Integer>();
	private final Set<Integer> disabled = new HashSet<Integer>();

	public Controller(MidiData song, AppContext application) {
		this.song = song;
		this.application = application;
		this.store = new ScoreData(this, 16);
	}

	/** True while there is an output to map the tracks to. */
	public boolean isEnabled() {
		return Registry.getInstance().getNames().length > 0;
	}

	/** Takes the track map of the song's context and hears the changes of its tracks' settings. */
	public void attach(Context context) {
		this.context = context;
		if (context != null) {
			context.setExportSettings((ScoreData) store);
			for (Part part : song.getSongModel().parts) {
				PatchSettings track = part.getSettings();
				track.addChangeListener(PatchSettings.strings[4], new ChannelMuteHandler(this));
				track.addChangeListener(PatchSettings.strings[1], new MidiControlHandler(this));
				track.addChangeListener(PatchSettings.strings[5], new ValueChangeHandler(this));
				track.addChangeListener(PatchSettings.strings[7], new VolumeChangeHandler(this));
				track.addChangeListener(PatchSettings.strings[3], new ChannelChangeHandler(this));
			}
		}
	}

	/** 0 while a track map is attached: events get the channel and device of their track; 1 leaves them. */
	public int getMode() {
		return context != null && context.getTrackPairs() != null ? 0 : 1;
	}

	/** The [device, channel] pair of a file track, null if the map has none. */
	private Integer[] pairOf(int track) {
		if (context == null || context.getTrackPairs() == null)
			return null;
		List<Integer[]> pairs = context.getTrackPairs();
		Part[] parts = song.getSongModel().parts;
		for (int i = 0; i < parts.length && i < pairs.size(); i++)
			if (parts[i].getTrack() == track)
				return pairs.get(i);
		return null;
	}

	public int mapChannel(int track) {
		Integer[] pair = pairOf(track);
		if (pair != null)
			return MidiUtil.toChannel(pair[1]);
		return context != null && context.isTrackUsed(track) ? context.getTrackIndex(track) : 0;
	}

	public int mapGroup(int track) {
		Integer[] pair = pairOf(track);
		return pair != null ? pair[0] : getSetting(SettingsStore.secondaryPath);
	}

	/** A muted or switched off track goes to the device that makes no sound. */
	public boolean isMapped(int track) {
		return muted.contains(track) || disabled.contains(track);
	}

	/** The index of the output device of that name, the first device if there is none of that name. */
	public int getSetting(String deviceName) {
		return Math.max(0, Registry.getInstance().getIndex(deviceName));
	}

	public String getLabel() {
		StringBuilder label = new StringBuilder();
		int tracks = song.getSequence() != null ? song.getSequence().getTracks().length : 0;
		for (int track = 0; track < tracks; track++)
			label.append(' ').append(track).append(':').append(mapGroup(track)).append('/').append(mapChannel(track));
		return label.toString();
	}

	public String[] getNames() {
		return current();
	}

	private void send(int track, int command, int data1, int data2) throws InvalidMidiDataException {
		ShortMessage message = new ShortMessage();
		message.setMessage(command, mapChannel(track), data1, data2);
		Registry.getInstance().dispatch(new TimedMidiEvent(message, -1L, track, mapGroup(track)));
	}

	/** The track whose settings carry a channel (their bank). */
	private int trackOf(int channel) {
		for (Part part : song.getSongModel().parts)
			if (part.getSettings().getBank() == channel)
				return part.getTrack();
		return context.quantize(channel);
	}

	/** The track of those settings goes out on a channel (the bank they now carry). */
	public void setChannel(PatchSettings settings, int channel) throws InvalidMidiDataException {
		for (Part part : song.getSongModel().parts) {
			Integer[] pair = part.getSettings() == settings ? pairOf(part.getTrack()) : null;
			if (pair != null)
				pair[1] = channel;
		}
		restart();
	}

	/** Mutes or unmutes the track that carries a channel (the bank of its settings). */
	public void setMuted(int channel, boolean mute) throws InvalidMidiDataException {
		int track = trackOf(channel);
		if (mute) {
			muted.add(track);
			send(track, ShortMessage.CONTROL_CHANGE, 123, 0);
		} else
			muted.remove(track);
		restart();
	}

	public void setChannelEnabled(Integer channel, Boolean enabled) throws InvalidMidiDataException {
		int track = trackOf(channel);
		if (enabled.booleanValue())
			disabled.remove(track);
		else {
			disabled.add(track);
			send(track, ShortMessage.CONTROL_CHANGE, 123, 0);
		}
		restart();
	}

	private void restart() throws InvalidMidiDataException {
		if (song.getPlayback() != null)
			song.restart();
	}

	/** Sends the channel volume (controller 7) of the track that carries a channel. */
	public void applyValue(Integer channel, int volume) throws InvalidMidiDataException {
		send(trackOf(channel), ShortMessage.CONTROL_CHANGE, 7, Math.max(0, Math.min(127, volume)));
	}

	public void sendProgramChange(int channel, int program) throws InvalidMidiDataException {
		send(trackOf(channel), ShortMessage.PROGRAM_CHANGE, Math.max(0, Math.min(127, program)), 0);
	}

	/** The General MIDI program of that name, 0 if no program has it. */
	public int lookupProgram(String name) {
		return Math.max(0, TrackLabels.programOf(name));
	}

	public AppContext getApplication() {
		return application;
	}
}
