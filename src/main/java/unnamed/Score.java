package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * A song: its tracks (parts) and their notes, its tempo map and meters, and the analysis of its key, chords
 * and sections. Positions are given in beats (quarter notes) and times in milliseconds.
 */
public class Score implements Serializable, Layout, ChordSource
{
	private static final long serialVersionUID = 1L;
	/** The chord types the analysis recognises, the plainest first (ties go to the earlier one). */
	private static final ChordType[] CHORD_TYPES = { ChordType.MAJOR, ChordType.MINOR, ChordType.DIM, ChordType.AUG,
			ChordType.SUS4, ChordType.SUS2, ChordType.DOMINANT7, ChordType.MAJOR7, ChordType.MINOR7,
			ChordType.HALF_DIM, ChordType.DIM7 };
	/** The modes the key analysis chooses from. */
	private static final Instrument[] KEY_MODES = { Instrument.MAJOR, Instrument.MINOR_NAT, Instrument.MINOR_HARM };

	/** The song's name. */
	public String name = "";
	/** The tracks that carry notes. */
	public Part[] parts = new Part[0];
	/** The result of {@link #analyze()}. */
	public final Analysis analysis = new Analysis();
	private int resolution = 480;
	private long ticks;
	private long length;
	/** Tempo map: where each tempo starts (beats) and its milliseconds per beat. */
	private double[] tempoBeats;
	private double[] tempoMillis;
	/** Meter map: where each meter starts (beats), its beats per bar and its beat unit. */
	private final List<double[]> meters = new ArrayList<double[]>();
	private LinkedList<Candidate> segments = new LinkedList<Candidate>();
	private transient List<TimedMidiEvent> baseEvents = new ArrayList<TimedMidiEvent>();

	/** The key, chords and sections of a song. */
	public static class Analysis implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public ChordSpec key;
		public Vector<SongChord> chords = new Vector<SongChord>();
		public Vector<KeySection> sections = new Vector<KeySection>();
	}

	/**
	 * An empty song.
	 * @param millisPerBeat The tempo.
	 * @param beatsPerBar The meter's beats per bar.
	 * @param beatUnit The meter's beat unit.
	 */
	public Score(long millisPerBeat, int beatsPerBar, int beatUnit)
	{
		tempoBeats = new double[] { 0 };
		tempoMillis = new double[] { millisPerBeat };
		meters.add(new double[] { 0, beatsPerBar, beatUnit });
	}

	/** Reads a song from a MIDI file's bytes. */
	public Score(String name, InputStream in) throws InvalidMidiDataException, IOException
	{
		this(500L, 4, 4);
		this.name = name;
		Sequence seq = MidiSystem.getSequence(in);
		initFromSequence(seq);
		readMetaEvents(seq);
		List<Part> list = new ArrayList<Part>();
		for (int i = 0; i < seq.getTracks().length; i++) {
			Track track = seq.getTracks()[i];
			// one part per channel of the track
			java.util.Map<Integer, Vector<MidiEvent>> channels = new java.util.TreeMap<Integer, Vector<MidiEvent>>();
			String trackName = "";
			for (int j = 0; j < track.size(); j++) {
				MidiMessage message = track.get(j).getMessage();
				if (message instanceof ShortMessage) {
					int channel = ((ShortMessage) message).getChannel();
					if (!channels.containsKey(channel))
						channels.put(channel, new Vector<MidiEvent>());
					channels.get(channel).add(track.get(j));
				} else if (message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x03)
					trackName = new String(((MetaMessage) message).getData());
			}
			for (Vector<MidiEvent> events : channels.values()) {
				Part part = Part.create(events, trackName, this);
				if (part.getNotes().length == 0)
					continue;
				part.setTrack(i);
				list.add(part);
			}
		}
		parts = list.toArray(new Part[list.size()]);
		long longest = 0;
		for (Part part : parts)
			longest = Math.max(longest, part.getDuration());
		setLength(longest);
	}

	/** The open song, null while none is open. */
	public static Score getInstance()
	{
		return AppContext.getInstance().getScore();
	}

	public static Score current()
	{
		return getInstance();
	}

	/** Takes the resolution and length of a MIDI sequence. */
	public void initFromSequence(Sequence seq)
	{
		resolution = seq.getResolution();
		ticks = seq.getTickLength();
	}

	/** Reads the tempo and meter events of a sequence into the tempo and meter maps. */
	public void readMetaEvents(Sequence seq)
	{
		List<double[]> tempos = new ArrayList<double[]>();
		List<double[]> signatures = new ArrayList<double[]>();
		baseEvents = new ArrayList<TimedMidiEvent>();
		for (int i = 0; i < seq.getTracks().length; i++) {
			Track track = seq.getTracks()[i];
			for (int j = 0; j < track.size(); j++) {
				MidiEvent event = track.get(j);
				if (!(event.getMessage() instanceof MetaMessage))
					continue;
				MetaMessage meta = (MetaMessage) event.getMessage();
				byte[] data = meta.getData();
				double beat = (double) event.getTick() / resolution;
				if (meta.getType() == 0x51 && data.length >= 3) {
					int micros = ((data[0] & 0xff) << 16) | ((data[1] & 0xff) << 8) | (data[2] & 0xff);
					tempos.add(new double[] { beat, micros / 1000.0 });
				} else if (meta.getType() == 0x58 && data.length >= 2) {
					signatures.add(new double[] { beat, data[0], 1 << data[1] });
				}
			}
		}
		Collections.sort(tempos, (a, b) -> Double.compare(a[0], b[0]));
		Collections.sort(signatures, (a, b) -> Double.compare(a[0], b[0]));
		if (!tempos.isEmpty()) {
			if (tempos.get(0)[0] > 0)
				tempos.add(0, new double[] { 0, tempoMillis[0] });
			tempoBeats = new double[tempos.size()];
			tempoMillis = new double[tempos.size()];
			for (int i = 0; i < tempos.size(); i++) {
				tempoBeats[i] = tempos.get(i)[0];
				tempoMillis[i] = tempos.get(i)[1];
			}
		}
		if (!signatures.isEmpty()) {
			if (signatures.get(0)[0] > 0)
				signatures.add(0, meters.get(0));
			meters.clear();
			meters.addAll(signatures);
		}
	}

	/** The time in milliseconds of a position in beats. */
	public long toMillis(double beats)
	{
		double millis = 0;
		for (int i = 0; i < tempoBeats.length; i++) {
			double end = i + 1 < tempoBeats.length ? Math.min(beats, tempoBeats[i + 1]) : beats;
			if (end > tempoBeats[i])
				millis += (end - tempoBeats[i]) * tempoMillis[i];
		}
		return Math.round(millis);
	}

	/** The position in beats of a time in milliseconds. */
	public double toBeats(long millis)
	{
		double left = millis;
		for (int i = 0; i < tempoBeats.length; i++) {
			double span = i + 1 < tempoBeats.length ? (tempoBeats[i + 1] - tempoBeats[i]) * tempoMillis[i] : Double.MAX_VALUE;
			if (left <= span)
				return tempoBeats[i] + left / tempoMillis[i];
			left -= span;
		}
		return 0;
	}

	/** The meter (beats per bar, beat unit) in force at a position in beats. */
	public int[] getMeterAt(double beats)
	{
		double[] found = meters.get(0);
		for (double[] meter : meters)
			if (meter[0] <= beats)
				found = meter;
		return new int[] { (int) found[1], (int) found[2] };
	}

	/**
	 * The bar and the beat of a position in beats (quarter notes), both counted from 0; the beat is
	 * counted in the beat unit of the meter in force.
	 */
	public double[] toBarAndBeat(double beats)
	{
		int bar = 0;
		for (int i = 0; i < meters.size(); i++) {
			double[] meter = meters.get(i);
			double barLength = meter[1] * 4.0 / meter[2];
			double end = i + 1 < meters.size() ? meters.get(i + 1)[0] : Double.MAX_VALUE;
			if (beats < end || i + 1 == meters.size()) {
				double offset = Math.max(0, beats - meter[0]);
				int bars = (int) Math.floor(offset / barLength);
				return new double[] { bar + bars, (offset - bars * barLength) * meter[2] / 4.0 };
			}
			bar += (int) Math.ceil((end - meter[0]) / barLength);
		}
		return new double[] { 0, 0 };
	}

	/** The bar and the beat of a position in beats: see {@link #toBarAndBeat(double)}. */
	public double[] splitTime(double beats)
	{
		return toBarAndBeat(beats);
	}

	/** The bar and beat at a fraction (0 to 1) of the song's length. */
	public double[] computeBounds(double scale)
	{
		return toBarAndBeat(scale * length);
	}

	public int getResolution() { return resolution; }
	public long getTicks() { return ticks; }
	/** The length in beats. */
	public long getLength() { return length; }
	public void setLength(long beats) { length = beats; }
	/** The length in milliseconds. */
	public long getDuration() { return toMillis(length); }
	/** The first tempo, in beats per minute. */
	public double getTempo() { return 60000.0 / tempoMillis[0]; }
	public int getBeatsPerBar() { return getMeterAt(0)[0]; }
	public int getBeatUnit() { return getMeterAt(0)[1]; }
	public LinkedList<Candidate> getSegments() { return segments; }
	public void setSegments(LinkedList<Candidate> segments) { this.segments = segments; }
	/** The tempo, meter and other meta events of the file. */
	public Collection<TimedMidiEvent> getBaseEvents() { return baseEvents; }

	/** Applies the export settings: each part is labelled with the name the settings give its channel. */
	public void applyExportSettings(ScoreData settings)
	{
		java.util.Map<Integer, String> names = settings != null ? settings.getNames2() : null;
		for (Part part : parts)
			if (names != null && names.get(part.getChannel()) != null)
				part.label = names.get(part.getChannel());
	}

	public List<Playable> getTracks() { return Arrays.<Playable>asList(parts); }
	/** The tracks as the rows of the overview and the note view (TrackOverview, Canvas). */
	public Part[] getRows() { return parts; }
	public List<Playable> getDatasets() { return getTracks(); }
	public Playable[] getPlayables() { return getTracks().toArray(new Playable[0]); }

	/** All notes of all parts, by start time. */
	public LinkedList<Candidate> getCandidates()
	{
		LinkedList<Candidate> notes = new LinkedList<Candidate>();
		for (Part part : parts)
			notes.addAll(Arrays.asList(part.getNotes()));
		Collections.sort(notes, Candidate.COMPARATOR);
		return notes;
	}

	/** The groups of notes that start together, by start time; each is its first note. */
	public List<Candidate> getChords()
	{
		List<Candidate> heads = new ArrayList<Candidate>();
		for (Part part : parts)
			for (Node head : part.getAttacks())
				heads.add((Candidate) head);
		Collections.sort(heads, Candidate.COMPARATOR);
		return heads;
	}

	/** The notes that sound between two times (milliseconds). */
	public Vector<Candidate> notesBetween(long start, long end)
	{
		Vector<Candidate> notes = new Vector<Candidate>();
		for (Candidate note : getCandidates())
			if (note.getStartTime() < end && note.getEndTime() > start)
				notes.add(note);
		return notes;
	}

	/**
	 * The groups of notes that start in a span, as candidates for the chord voiced there.
	 * @param lower The span's start (beats).
	 * @param upper The span's end (beats).
	 * @param minChildren How many notes must start together with a group's first note.
	 * @param tolerance How early (beats) a group may start and still count as inside the span.
	 */
	public Vector<Candidate> findCandidates(double lower, double upper, int minChildren, double tolerance)
	{
		Vector<Candidate> found = new Vector<Candidate>();
		for (Candidate head : getChords())
			if (head.getStartValue() >= lower - tolerance && head.getStartValue() < upper - tolerance
					&& head.getChildren().length >= minChildren)
				found.add(head);
		return found;
	}

	/** The tonality of a span (beats): the key of the section it starts in, else the key of the song. */
	public ChordSpec createVoicing(double lower, double upper, double startOffset, double endOffset)
	{
		double position = lower + startOffset;
		for (KeySection section : analysis.sections)
			if (section.getStartValue() <= position && position < section.getEndValue() + endOffset)
				return section.getNode();
		return analysis.key != null ? analysis.key : ArrayUtils.NONE;
	}

	/** The analysed chord that sounds longest between two times (milliseconds), or null. */
	public SongChord getChord(long start, long end)
	{
		SongChord best = null;
		long bestOverlap = 0;
		for (SongChord chord : analysis.chords) {
			long overlap = Math.min(end, chord.getEndTime()) - Math.max(start, chord.getStartTime());
			if (overlap > bestOverlap || (best == null && overlap == 0 && chord.getStartTime() == start)) {
				best = chord;
				bestOverlap = overlap;
			}
		}
		return best;
	}

	// Layout: the parts to classify and the histogram range of their onsets (one-beat bins over the song)
	public String label() { return name; }
	public int width() { return 1; }
	public int height() { return 0; }
	public double ratio() { return length; }
	public Playable[] parts() { return parts; }

	/**
	 * Analyses the song: its chords beat by beat (a chord lasts while its tones sound, over one of them, and no
	 * other tone holds), its key, and its sections, which start where a chord leaves the key of the section before.
	 */
	public void analyze()
	{
		List<Candidate> notes = new ArrayList<Candidate>();
		for (Part part : parts)
			if (part.getChannel() != 9)
				notes.addAll(Arrays.asList(part.getNotes()));
		analysis.chords = findChords(notes);
		analysis.key = findKey(notes, analysis.chords.isEmpty() ? -1 : analysis.chords.get(0).getRootNote());
		analysis.sections = findSections();
		for (KeySection section : analysis.sections)
			for (SongChord chord : analysis.chords)
				if (chord.getStartValue() >= section.getStartValue() && chord.getStartValue() < section.getEndValue())
					chord.setKey(section.getNode());
	}

	/** Duration (beats) of each pitch class among the notes, within a span of beats. */
	private static double[] weights(Collection<Candidate> notes, double from, double to)
	{
		double[] weights = new double[12];
		for (Candidate note : notes) {
			double overlap = Math.min(to, note.getEndValue()) - Math.max(from, note.getStartValue());
			if (overlap > 0)
				weights[note.getPitch() % 12] += overlap;
		}
		return weights;
	}

	private Vector<SongChord> findChords(List<Candidate> notes)
	{
		Vector<SongChord> chords = new Vector<SongChord>();
		double end = 0;
		for (Candidate note : notes)
			end = Math.max(end, note.getEndValue());
		SongChord last = null;
		for (int beat = 0; beat < end; beat++) {
			double[] weights = weights(notes, beat, beat + 1);
			Vector<Candidate> sounding = new Vector<Candidate>();
			int bass = 128;
			for (Candidate note : notes) {
				if (note.getStartValue() < beat + 1 && note.getEndValue() > beat) {
					sounding.add(note);
					bass = Math.min(bass, note.getPitch());
				}
			}
			if (sounding.isEmpty()) {
				last = null;
				continue;
			}
			int[] found = matchChord(weights, bass % 12);
			if (last != null && (last.getRootNote() == found[0] && last.getQuality() == CHORD_TYPES[found[1]]
					|| holds(last, weights, bass % 12))) {
				for (Candidate note : sounding)
					if (!last.notes.contains(note))
						last.notes.add(note);
				last.setEndValue(beat + 1);
				last.setEndTime(toMillis(beat + 1));
			} else {
				// a chord starts as the next beat's chord where that holds here (a tone under half the beat aside)
				int[] next = matchChord(weights(notes, beat + 1, beat + 2), bass % 12);
				if (holds(new SongChord(0, next[0], CHORD_TYPES[next[1]], sounding, null, bass), weights, bass % 12))
					found = next;
				last = new SongChord(chords.size(), found[0], CHORD_TYPES[found[1]], sounding, null, bass);
				last.setStartValue(beat);
				last.setStartTime(toMillis(beat));
				last.setEndValue(beat + 1);
				last.setEndTime(toMillis(beat + 1));
				chords.add(last);
			}
			last.bassNote = Math.min(last.bassNote, bass);
		}
		for (SongChord chord : chords) {
			boolean[] present = new boolean[12];
			for (Candidate note : chord.notes)
				present[note.getPitch() % 12] = true;
			int count = 0;
			int[] pitches = new int[12];
			for (int i = 0; i < 12; i++)
				if (present[i])
					pitches[count++] = i;
			chord.pitches = Arrays.copyOf(pitches, count);
		}
		return chords;
	}

	/** Whether a chord's tones all sound in a beat, one of them in the bass, and no other for over half the beat. */
	private static boolean holds(SongChord chord, double[] weights, int bass)
	{
		boolean[] tone = new boolean[12];
		for (int pitch : chord.getQuality().getPitches(chord.getRootNote()))
			tone[pitch] = true;
		for (int i = 0; i < 12; i++)
			if (tone[i] ? weights[i] == 0 : weights[i] > 0.5)
				return false;
		return tone[bass];
	}

	/**
	 * The chord the weighted pitch classes make: the root and type whose tones hold the most weight less the
	 * weight outside them; ties go to fewer missing tones, then to a root in the bass, then to the plainer type.
	 * @return {root pitch class, index into CHORD_TYPES}
	 */
	private static int[] matchChord(double[] weights, int bass)
	{
		int[] best = { 0, 0 };
		double bestScore = -Double.MAX_VALUE;
		int bestMissing = Integer.MAX_VALUE;
		boolean bestBass = false;
		for (int t = 0; t < CHORD_TYPES.length; t++) {
			for (int root = 0; root < 12; root++) {
				boolean[] tone = new boolean[12];
				for (int pitch : CHORD_TYPES[t].getPitches(root))
					tone[pitch] = true;
				double score = 0;
				int missing = 0;
				for (int i = 0; i < 12; i++) {
					score += tone[i] ? weights[i] : -weights[i];
					if (tone[i] && weights[i] == 0)
						missing++;
				}
				boolean inBass = root == bass;
				if (score > bestScore || (score == bestScore && (missing < bestMissing
						|| (missing == bestMissing && inBass && !bestBass)))) {
					best = new int[] { root, t };
					bestScore = score;
					bestMissing = missing;
					bestBass = inBass;
				}
			}
		}
		return best;
	}

	/**
	 * The key of some notes: the major or minor scale that holds the most of their length; ties go to the
	 * scale whose tonic is the given first root, then to the one whose tonic triad holds the most, then to
	 * major before minor. Null when there are no notes.
	 */
	private static ChordSpec findKey(Collection<Candidate> notes, int firstRoot)
	{
		double[] weights = weights(notes, -Double.MAX_VALUE, Double.MAX_VALUE);
		if (notes.isEmpty())
			return null;
		ChordSpec best = null;
		double[] bestScore = null;
		for (Instrument mode : KEY_MODES) {
			for (Key tonic : Key.values()) {
				int[] steps = mode.getSteps();
				double fit = 0;
				for (int step : steps)
					fit += weights[(tonic.ordinal() + step) % 12];
				double triad = weights[tonic.ordinal()] + weights[(tonic.ordinal() + steps[2]) % 12]
						+ weights[(tonic.ordinal() + steps[4]) % 12];
				double[] score = { Math.round(fit * 1000), tonic.ordinal() == firstRoot ? 1 : 0, triad };
				if (bestScore == null || compare(score, bestScore) > 0) {
					best = ArrayUtils.lookup(tonic.ordinal(), mode.ordinal());
					bestScore = score;
				}
			}
		}
		return best;
	}

	private static int compare(double[] a, double[] b)
	{
		for (int i = 0; i < a.length; i++)
			if (a[i] != b[i])
				return a[i] > b[i] ? 1 : -1;
		return 0;
	}

	/** Whether all tones of a chord lie in a key's scale. */
	private static boolean fits(SongChord chord, ChordSpec key)
	{
		int[] scale = key.getNotes();
		for (int pitch : chord.getQuality().getPitches(chord.getRootNote()))
			if (Arrays.binarySearch(scale, pitch) < 0)
				return false;
		return true;
	}

	private Vector<KeySection> findSections()
	{
		Vector<KeySection> sections = new Vector<KeySection>();
		List<SongChord> chords = analysis.chords;
		int i = 0;
		while (i < chords.size()) {
			ChordSpec key = analysis.key;
			if (i > 0 || !fits(chords.get(i), key))
				key = findKey(chords.get(i).notes, chords.get(i).getRootNote());
			int j = i + 1;
			while (j < chords.size() && fits(chords.get(j), key))
				j++;
			KeySection section = new KeySection(key, chords.get(i).getStartValue(), chords.get(j - 1).getEndValue(), this);
			section.setStartTime(chords.get(i).getStartTime());
			section.setEndTime(chords.get(j - 1).getEndTime());
			sections.add(section);
			i = j;
		}
		return sections;
	}
}
