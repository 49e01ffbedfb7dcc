package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;

/**
 * The names, instrument names, programs and channels that the tracks of a MIDI file carry, by track key, and the
 * label options they allow.
 */
class TrackLabels extends TreeMap<Integer, TrackLabels.Labels> {
	private static final long serialVersionUID = 1L;

	private static String[] programNames;

	final ScoreLoader loader;

	/** What one track carries. */
	static class Labels {
		String trackName;
		final List<String> trackNames = new ArrayList<String>();
		final List<String> instrumentNames = new ArrayList<String>();
		final List<Integer> programs = new ArrayList<Integer>();
		final List<Integer> channels = new ArrayList<Integer>();

		@Override
		public String toString() {
			return trackName + " " + instrumentNames + " " + programs + " " + channels;
		}
	}

	TrackLabels(ScoreLoader loader) {
		this.loader = loader;
	}

	private Labels labels(int key) {
		Labels labels = get(key);
		if (labels == null) {
			labels = new Labels();
			put(key, labels);
		}
		return labels;
	}

	void addTrack(int key) {
		labels(key);
	}

	String getTrackName(int key) {
		return labels(key).trackName;
	}

	void setTrackName(int key, String name) {
		labels(key).trackName = name;
	}

	/** Adds a name the track carries; it becomes the track's name if it has none yet or if replace is set. */
	void addTrackName(int key, String name, boolean replace) {
		labels(key).trackNames.add(name);
		if (replace || labels(key).trackName == null)
			labels(key).trackName = name;
	}

	void addInstrumentName(int key, String name, boolean replace) {
		if (replace)
			labels(key).instrumentNames.add(0, name);
		else
			labels(key).instrumentNames.add(name);
	}

	String getInstrumentName(int key) {
		List<String> names = labels(key).instrumentNames;
		return names.isEmpty() ? getTrackName(key) : names.get(0);
	}

	void addProgram(int key, int program) {
		labels(key).programs.add(program);
	}

	boolean hasProgram(int key) {
		return !labels(key).programs.isEmpty();
	}

	/** The names of the programs the track selects, in the order it selects them. */
	List<String> getProgramNames(int key) {
		List<String> names = new ArrayList<String>();
		for (int program : labels(key).programs)
			names.add(programName(program));
		return names;
	}

	void addChannel(int key, int channel) {
		if (!labels(key).channels.contains(channel))
			labels(key).channels.add(channel);
	}

	/** The first channel the track uses; a track without channel messages keeps its key as channel. */
	static Integer getChannel(TrackLabels labels, int key) {
		List<Integer> channels = labels.labels(key).channels;
		return channels.isEmpty() ? Integer.valueOf(MidiUtil.toChannel(key)) : channels.get(0);
	}

	/** The label sources that every track has; ALL_INVALID alone if none has. */
	ArrayList<LabelOption> getOptions() {
		boolean names = true, programs = true, instruments = true;
		for (Labels labels : values()) {
			names &= labels.trackName != null && labels.trackName.length() > 0;
			programs &= !labels.programs.isEmpty();
			instruments &= !labels.instrumentNames.isEmpty();
		}
		ArrayList<LabelOption> options = new ArrayList<LabelOption>();
		if (isEmpty())
			names = programs = instruments = false;
		if (names)
			options.add(LabelOption.TRACK_NAME);
		if (programs)
			options.add(LabelOption.PGM_CHANGE);
		if (instruments)
			options.add(LabelOption.INSTR_NAME);
		if (options.isEmpty())
			options.add(LabelOption.ALL_INVALID);
		return options;
	}

	/** The name of a General MIDI program in the synthesizer's sound bank, else its number. */
	static synchronized String programName(int program) {
		if (programNames == null) {
			programNames = new String[128];
			try {
				Synthesizer synthesizer = MidiSystem.getSynthesizer();
				Soundbank bank = synthesizer.getDefaultSoundbank();
				if (bank != null)
					for (Instrument instrument : bank.getInstruments())
						if (instrument.getPatch().getBank() == 0 && instrument.getPatch().getProgram() < 128)
							programNames[instrument.getPatch().getProgram()] = instrument.getName().trim();
			} catch (Exception e) {
				ErrorLog.log(String.valueOf(e), LogCategory.LOG_SCORE_ADMIN, java.util.logging.Level.WARNING);
			}
		}
		String name = program >= 0 && program < 128 ? programNames[program] : null;
		return name != null ? name : String.valueOf(program + 1);
	}

	/** The program whose name is given, -1 if no program has it. */
	static int programOf(String name) {
		for (int program = 0; program < 128; program++)
			if (programName(program).equals(name))
				return program;
		return -1;
	}
}
