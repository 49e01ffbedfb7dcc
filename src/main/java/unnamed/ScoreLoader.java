package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

public abstract class ScoreLoader {
	public static final ArrayList<String> primaryKeys;
	public static final ArrayList<String> secondaryKeys;
	public static final ArrayList<String> tertiaryKeys;
	private ArrayList<Integer[]> trackPairs;
	/** The tempo, in quarter-note beats per minute */
	private final double defaultTempo = 120;
	/** The MIDI file to load */
	File midiFile;
	/** The score built/read from the MIDI file */
	Score score;
	/** The built exporter. */
	Context exporter;
	/** The track labeling scheme to use */
	TrackLabels labels;
	/** The MIDI sequence built from the MIDI file */
	Sequence sequence;
	/** The MIDI file type */
	private int midiType;
	/** The ticks of the tempo events. */
	private ArrayList<Integer> tempoTicks;
	/** The tempo events, formatted as milliseconds per tick. */
	private ArrayList<Double> millisPerTick;
	/** A list of time signatures, formatted as meter/value. */
	private ArrayList<int[]> timeSignatures;
	/** A list of channel values for each track; -1 for tracks without note events */
	ArrayList<Integer> trackChannels;
	/** support field for note pairing */
	boolean pendingNote = false;
	
	private static final String[] decodedStrings;
	
	/**
	 * Decodes the string table.
	 * @return The decoded strings.
	 */
	private static String[] initStrings() {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] astring = new String[encoded.length];
		
		for(int i = 0; i < encoded.length; i++) {
			astring[i] = decode(encoded[i]);
		}
		
		return astring;
	}
	
	/**
	 * Reverses the XOR cipher applied to an entry of the string table.
	 * @param s The encoded string.
	 * @return The decoded, interned string.
	 */
	private static String decode(String s) {
		char[] achar = s.toCharArray();
		
		for(int k1 = 0; k1 < achar.length; k1++) {
			char c2;
			
			switch(k1 % 5)
			{
				case 0:
					c2 = 61;
					break;
				
				case 1:
					c2 = 76;
					break;
				
				case 2:
					c2 = 116;
					break;
				
				case 3:
					c2 = 68;
					break;
				
				default:
					c2 = 73;
			}
			
			achar[k1] = (char)(achar[k1] ^ c2);
		}
		
		return (new String(achar)).intern();
	}
	
	/**
	 * Attempt to load a {@link Score} from the specified MIDI file. This constructor rethrows any {@link InvalidMidiDataException}s thrown by the MIDI system as well as {@link IOException}s for missing/corrupt files.
	 * @param file A <code>File</code> pointing to the MIDI file in question.
	 * @param export  The {@link Context} to use. May be <code>null</code>.
	 * @throws InvalidMidiDataException
	 * @throws IOException
	 */
	public ScoreLoader(File file, Context export) throws InvalidMidiDataException, IOException {
		midiFile = file;
		exporter = export;
		load();
	}
	
	/**
	 * Read the MIDI file and build the {@link Score}. Create an exporter if one hasn't been set; otherwise apply the exporter's settings to the score.
	 * @throws InvalidMidiDataException if the MIDI file is invalid according to Java's MIDI system.
	 * @throws IOException
	 */
	protected void load() throws InvalidMidiDataException, IOException {
		try {
			readSequence(midiFile);
			readMetadata();
			if(MidiUtil.isSingleTrack(midiFile)) {
				if(!MidiUtil.isSingleChannel(midiFile))
					splitByChannel();
			}
		} catch(InvalidMidiDataException e) {
			throw e;
		}
		
		buildScore(sequence);
		if(exporter == null) {
			createExporter();
			readTrackData();
			buildOutput();
			exportNames();
			return;
		}
		
		score.applyExportSettings(exporter.getExportSettings());
	}
	
	/**
	 * Load the specified MIDI file and build a new {@link Sequence}.
	 * @param file A <code>File</code>.
	 * @return The newly created <code>Sequence</code>.
	 * @throws InvalidMidiDataException
	 * @throws IOException
	 */
	private Sequence readSequence(File file) throws InvalidMidiDataException, IOException {
		try {
			ErrorLog.log(decodedStrings[1] + file.getPath() + decodedStrings[8], LogCategory.LOG_SCORE_ADMIN);
			midiType = MidiSystem.getMidiFileFormat(file).getType();
		} catch(InvalidMidiDataException e) {
			InvalidMidiDataException e2 = new InvalidMidiDataException(decodedStrings[11] + file.getAbsolutePath() + decodedStrings[9]);
			ErrorLog.error(e2);
			throw e2;
		} catch(IOException e) {
			IOException e2 = new IOException(decodedStrings[11] + file.getAbsolutePath() + decodedStrings[3]);
			ErrorLog.error(e2);
			throw e2;
		}
		
		try {
			sequence = MidiSystem.getSequence(file);
			ErrorLog.log(decodedStrings[4], LogCategory.LOG_SCORE_ADMIN);
		} catch(InvalidMidiDataException e) {
			StringBuilder message = new StringBuilder();
			message.append(decodedStrings[11] + file.getAbsolutePath() + decodedStrings[10] + midiType + decodedStrings[6]);
			
			for(int i = 0; i < MidiSystem.getMidiFileTypes().length; i++) {
				message.append(MidiSystem.getMidiFileTypes()[i] + decodedStrings[7]);
			}
			
			message.append(decodedStrings[0]);
			InvalidMidiDataException e2 = new InvalidMidiDataException(message.toString());
			
			ErrorLog.error(e2);
			throw e2;
		} catch(IOException e) {
			ErrorLog.error(e);
			throw e;
		}
		
		ErrorLog.log(decodedStrings[5] + sequence.getTracks().length + decodedStrings[2], LogCategory.LOG_SCORE_ADMIN);
		return sequence;
	}
	
	/**
	 * Read the MIDI file into a {@link Score} by processing each track in turn.
	 * @param seq The <code>Sequence</code> to read from.
	 * @return The new <code>Score</code>.
	 */
	private Score buildScore(Sequence seq) {
		//reset the static part counter
		Part.idCounter = 0;
		score = new Score(500L, 4, 4);
		trackChannels = new ArrayList<Integer>();
		
		try {
			score.initFromSequence(seq);
			score.readMetaEvents(seq);
			Vector<Part> parts = new Vector<Part>();
			
			for(int i = 0; i < seq.getTracks().length; i++) {
				//placeholder until the track's channel is known
				trackChannels.add(-1);
				Vector localEvents = TrackReader.readEvents(seq.getTracks()[i], seq.getResolution());
				String name = TrackReader.readName(seq.getTracks()[i]);
				if (name == null)
					name = "";
				// exclude non-note carrying MIDI tracks
				if(localEvents == null || localEvents.size()<= 0) {
					continue;
				}
				Part part = Part.create(localEvents, name, score);
				parts.add(part);
				part.setTrack(i);
				trackChannels.set(i, part.getChannel());
			}
			
			//Finally, assign each part to the provided Score object
			long longest = 0;
			
			score.parts = new Part[parts.size()];
			for(int i = 0; i < parts.size(); i++){
				score.parts[i] = parts.get(i);
				if(score.parts[i].getDuration() > longest)
					longest = score.parts[i].getDuration();
			}
			score.setLength(longest);
			
			LinkedList<Candidate> list = createSegments();
			
			removeSegmentsInsideBounds(list);
			score.setSegments(list);
		} catch(Exception e) {
			ErrorLog.error(e);
		}
		
		return score;
	}
	
	/**
	 * Remove the candidates whose start lies within one of the paired boundary intervals built from the measure segments and the score's candidates.
	 * @param candidates A <code>LinkedList</code> of <code>Candidate</code>s to filter.
	 */
	private void removeSegmentsInsideBounds(LinkedList<Candidate> candidates) {
		LinkedList<Candidate> segments = createSegments();
		segments.addAll(score.getCandidates());
		LinkedList<NoteEvent> boundaries = createBoundaries(segments);
		
		for(int i = 0; i < boundaries.size(); i += 2) {
			double lower = boundaries.get(i).position;
			double upper = boundaries.get(i + 1).position;
			
			for(Iterator<Candidate> iterator = candidates.iterator(); iterator.hasNext();) {
				Candidate candidate = iterator.next();
				//if a candidate starts inside the interval, kill it
				if(candidate.getStartValue() >= lower && candidate.getStartValue() < upper) {
					iterator.remove();
				}
			}
		}
	}
	
	/**
	 * Supporting method for {@link #createBoundaries(LinkedList)}. Sorts an array of <code>NoteEvent</code>s.
	 * @param events The unsorted array of <code>NoteEvent</code>s.
	 */
	private void sortEvents(NoteEvent[] events) {
		Arrays.sort(events);
	}
	
	/**
	 * Build a start and an end marker for every candidate, then sort and pair them.
	 * @param candidates A <code>LinkedList</code> of note candidates to scan for boundaries.
	 * @return A sorted and paired <code>LinkedList</code> of <code>NoteEvent</code>s.
	 */
	private LinkedList<NoteEvent> createBoundaries(LinkedList<Candidate> candidates) {
		NoteEvent[] boundaries = new NoteEvent[candidates.size() * 2];
		int ptr = 0;
		
		for(Iterator<Candidate> iterator = candidates.iterator(); iterator.hasNext();) {
			Node object = iterator.next();
			Key tone = Key.convertAbsToPitch(object.getPitch());
			boundaries[ptr++] = new NoteEvent(object.getStartValue(), true, tone);
			boundaries[ptr++] = new NoteEvent(object.getStartValue() + object.getValueDelta(), false, tone);
		}

		sortEvents(boundaries);
		return pairNoteEvents(boundaries);
	}
	
	/**
	 * Converts a linear array of sorted <code>NoteEvent</code>s into a paired <code>LinkedList</code>. Used by {@link #createBoundaries(LinkedList)}.
	 * @param events The event list to process.
	 * @return The paired <code>LinkedList</code>.
	 */
	private LinkedList<NoteEvent> pairNoteEvents(NoteEvent[] events) {
		int tally = 0;
		NoteEvent lastOn = null;
		NoteEvent lastOff = null;
		LinkedList<NoteEvent> retval = new LinkedList<NoteEvent>();
		for(NoteEvent event : events) {
			if(event.active) {
				tally++;
				
				if(tally == 1 && !pendingNote) {
					lastOn = event;
					pendingNote = true;
					continue;
				}
				
				else if(tally != 1){
					if(pendingNote && lastOn != null && lastOff != null) {
						retval.add(lastOn);
						retval.add(lastOff);
						lastOn = null;
						lastOff = null;
					}
					pendingNote = false;
					continue;
					
				}
			}
			
			else {
				if(pendingNote)
					lastOff = event;
				
				tally--;
			}
		}
		
		return retval;
	}
	
	/**
	 * Split the score into segments of one measure each.
	 * @return The measure segments.
	 */
	private LinkedList<Candidate> createSegments() {
		LinkedList<Candidate> segments = new LinkedList<Candidate>();
		int[] meter;
		for(double interval = 0; interval < score.getLength(); interval += Math.min(((double) meter[0] * 4.0) / (double) meter[1], score.getLength())) {
			meter = score.getMeterAt(interval);
			segments.add(new Candidate(0, 0, interval, interval + Math.min(((double) meter[0] * 4.0) / (double) meter[1], (double) score.getLength())));
		}
		
		return segments;
	}
	
	/**
	 * Create a {@link Context} for the score and the track channels.
	 */
	private void createExporter() {
		this.exporter = new Context(score, trackChannels);
	}
	
	/**
	 * Build the output. Implemented by subclasses.
	 */
	abstract void buildOutput();
	
	/**
	 * Label every part of the score according to the chosen labeling option, then run {@link #finish()}.
	 */
	void assignTrackNames() {
		ArrayList<LabelOption> choices = labels.getOptions();
		
		if(choices.contains(LabelOption.ALL_INVALID)) {
			String filename = midiFile.getName().substring(0, midiFile.getName().length() - 4);
			for(Part part : score.parts) {
				part.label = filename + " " + part.getChannel();
			}
		}
		
		else if(choices.contains(LabelOption.TRACK_NAME)) {
			for(Part part : score.parts) {
				part.label = labels.getTrackName(part.getChannel());
			}
		}
		
		else if(choices.contains(LabelOption.PGM_CHANGE)) {
			for(Part part : score.parts) {
				if(labels.hasProgram(part.getChannel())) {
					part.label = labels.getProgramNames(part.getChannel()).get(0);
				}
				
				else {
					part.label = LocalizedStrings.lookup(decodedStrings[12]);
				}
			}
		}
			
		else if(choices.contains(LabelOption.INSTR_NAME)) {
			for(Part part : score.parts) {
				part.label = labels.getInstrumentName(part.getChannel());
			}
		}
		 
		finish();
	}
	
	abstract void finish();
	
	void fillTrackPairs() {
		trackPairs = new ArrayList<Integer[]>(score.parts.length);
		ArrayList<LabelOption> choices = labels.getOptions();
		
		if(choices.contains(LabelOption.ALL_INVALID)) {
			for(Part part : score.parts) {
				trackPairs.add(new Integer[] {mapTrack(part.getChannel()), TrackLabels.getChannel(labels, part.getChannel())});
			}
		}
		
		else if(choices.contains(LabelOption.TRACK_NAME)) {
			for(Part part : score.parts) {
				trackPairs.add(new Integer[] {mapTrack(part.getChannel()), TrackLabels.getChannel(labels, part.getChannel())});
			}
		}
		
		else if(choices.contains(LabelOption.PGM_CHANGE)) {
			for(Part part : score.parts) {
				trackPairs.add(new Integer[] {mapTrack(part.getChannel()), TrackLabels.getChannel(labels, part.getChannel())});
			}
		}
			
		else if(choices.contains(LabelOption.INSTR_NAME)) {
			for(Part part : score.parts) {
				trackPairs.add(new Integer[] {mapTrack(part.getChannel()), TrackLabels.getChannel(labels, part.getChannel())});
			}
		}
		
		exporter.setTrackPairs(trackPairs);
		MainWindow.getInstance().getTrackView().selectTrack(mapTrack(0));
		MidiPortController.getInstance().setOutputIndex(mapTrack(0));
	}
	
	void fillChannelPairs() {
		trackPairs = new ArrayList<Integer[]>(score.parts.length);
		ArrayList<LabelOption> choices = labels.getOptions();
		
		if(choices.contains(LabelOption.ALL_INVALID)) {
			for(int i = 0; i < score.parts.length; i++) {
				trackPairs.add(new Integer[] {mapTrack(i), i % 16});
			}
		}
		
		else if(choices.contains(LabelOption.TRACK_NAME)) {
			for(int i = 0; i < score.parts.length; i++) {
				trackPairs.add(new Integer[] {mapTrack(i), i%16});
			}
		}
		
		else if(choices.contains(LabelOption.PGM_CHANGE)) {
			for(int i = 0; i < score.parts.length; i++) {
				trackPairs.add(new Integer[] {mapTrack(i), i%16});
			}
		}
			
		else if(choices.contains(LabelOption.INSTR_NAME)) {
			for(int i = 0; i < score.parts.length; i++) {
				trackPairs.add(new Integer[] {mapTrack(i), i%16});
			}
		}
		
		exporter.setTrackPairs(trackPairs);
		MainWindow.getInstance().getTrackView().selectTrack(mapTrack(0));
		MidiPortController.getInstance().setOutputIndex(mapTrack(0));
	}
	
	protected abstract int mapTrack(int i);
	
	/**
	 * @return Always 0.
	 */
	public static int defaultOffset(){
		return 0;
	}
	
	/**
	 * Find the index of the first registered device of type {@link DeviceType#BUS}.
	 * @return The index of that device, or 1 if there is none.
	 */
	public static int findBusIndex() {
		String[] buses = Registry.getInstance().getNames();
		
		for(String bus : buses) {
			if(Registry.getInstance().getType(bus).equals(DeviceType.BUS)) {
				return Registry.getInstance().getIndex(bus);
			}
		}
		
		return 1;
	}
	
	public static int resolveInstrument(int index) {
		Registry profile = Registry.getInstance();
		LinkedList<String> instruments = new LinkedList<String>();
		
		for(int i = 0; i < profile.getNames().length; i++){
			instruments.add(profile.getName(i));
		}
		
		instruments = ListUtil.filter(instruments, ListUtil.selectFilter(instruments));
		if(instruments.size() > 0)
			return profile.getIndex(instruments.get((index-1)%instruments.size()));
		else return 1;
	}
	
	private void exportNames() {
		LinkedHashMap<Integer, String> names = new LinkedHashMap<Integer, String>(score.parts.length);
		for(Part part : score.parts) {
			names.put(part.getChannel(), part.getName());
		}
		this.exporter.setTrackNames(names);
	}
	
	private void readMetadata() {
		readTempoMap();
		readTimeSignatures();
	}
	
	private void readTempoMap() {
		tempoTicks = new ArrayList<Integer>();
		millisPerTick = new ArrayList<Double>();
		
		for(Track track : sequence.getTracks()) {
			for(int i = 0; i < track.size(); i++) {
				MidiMessage message = track.get(i).getMessage();
				
				if(message instanceof MetaMessage) {
					MetaMessage meta = (MetaMessage) message;
					if(meta.getType() == 0x51) {
						double tempo = MidiUtil.getTempo(meta);
						if(tempo > 0) {
							tempoTicks.add((int) track.get(i).getTick());
							millisPerTick.add(60.0E3 / (tempo * sequence.getResolution()));
						}
					}
				}
			}
		}
		
		if(millisPerTick.size() < 1) {
			tempoTicks.add(0);
			millisPerTick.add(60.0E3 / (defaultTempo * sequence.getResolution()));
		}
	}
	
	private void readTimeSignatures() {
		timeSignatures = new ArrayList<int[]>();
		
		for(Track track : sequence.getTracks()) {
			for(int i = 0; i < track.size(); i ++) {
				MidiEvent event = track.get(i);
				if(event.getMessage() instanceof MetaMessage) {
					MetaMessage meta = (MetaMessage) event.getMessage();
					if(meta.getType() == 0x58) {
						byte[] data = meta.getData();
						if(data.length >= 2) {
							timeSignatures.add(new int[] {data[0], (int) Math.pow(2, data[1])});
						}
					}
				}
			}
		}
		
		if(timeSignatures.size() < 1) {
			timeSignatures.add(new int[] {4, 4});
		}
	}
	
	public Context getExporter() {
		return exporter;
	}
	
	public Sequence getSequence() {
		return sequence;
	}
	
	public Score getScore() {
		return score;
	}
	
	public File getFile() {
		return midiFile;
	}
	
	public ArrayList<Integer> getTempoTicks() {
		return tempoTicks;
	}
	
	public ArrayList<Double> getMillisPerTick() {
		return millisPerTick;
	}
	
	private void readTrackData() {
		labels = new TrackLabels(this);
		
		for(int i = 0; i < sequence.getTracks().length; i++) {
			if(!exporter.isTrackUsed(i)) {
				continue;
			}
			
			else {
				int index = exporter.getTrackIndex(i);
				labels.addTrack(index);
				Track track = sequence.getTracks()[i];
				labels.setTrackName(index, MidiUtil.getTrackName(track));
				
				for(int j = 0; j < track.size(); j++) {
					MidiMessage message = track.get(j).getMessage();
					
					if(MidiUtil.isTrackName(message)) {
						labels.addTrackName(index, new String(((MetaMessage) message).getData()), false);
					}
					
					else if(MidiUtil.isInstrumentName(message)) {
						labels.addInstrumentName(index, new String(((MetaMessage) message).getData()), false);
					}
					
					else if(MidiUtil.isProgramChange(message)) {
						labels.addProgram(index, ((ShortMessage) message).getData1());
					}
					
					else if(MidiUtil.isChannelEvent(message)){
						labels.addChannel(index, ((ShortMessage) message).getChannel());
					}
					
				}
				
				pruneTrackMap(labels);
			}
		}
		
		ErrorLog.log(decodedStrings[13] + labels.toString(), LogCategory.LOG_SCORE_ADMIN);
	}
	
	/**
	 * Give every track without a name a default one.
	 * @param labels The labels to fill in.
	 */
	private void pruneTrackMap(TrackLabels labels) {
		for(Integer integer : labels.keySet()) {
			if(labels.getTrackName(integer) == null) {
				labels.setTrackName(integer, decodedStrings[14]);
			}
		}
	}
	
	private void splitByChannel() {
		ArrayList<Integer> channels = MidiUtil.getChannels(midiFile);
		try {
			Sequence splitSequence = new Sequence(sequence.getDivisionType(), sequence.getResolution(), channels.size());
			
			for(Track original : sequence.getTracks()) {
				for(int i = 0; i < original.size(); i++) {
					MidiEvent event = original.get(i);
					
					if(event.getMessage() instanceof ShortMessage && MidiUtil.hasChannel((ShortMessage) event.getMessage())) {
						splitSequence.getTracks()[channels.indexOf(((ShortMessage) event.getMessage()).getChannel())].add(event);
					}
					
					else splitSequence.getTracks()[0].add(event);
				}
			}
			
			sequence = splitSequence;
		}
		
		catch(InvalidMidiDataException e) {
			ErrorLog.error(e);
		}
	}
	
	
	static {
		decodedStrings = initStrings();
		primaryKeys = new ArrayList<String>(Arrays.asList(decodedStrings[17],decodedStrings[15],decodedStrings[24],decodedStrings[16],decodedStrings[21],decodedStrings[20],decodedStrings[18]));
		secondaryKeys = new ArrayList<String>(Arrays.asList(decodedStrings[17],decodedStrings[15],decodedStrings[16],decodedStrings[24],decodedStrings[21],decodedStrings[20],decodedStrings[18],decodedStrings[22],decodedStrings[23]));
		tertiaryKeys = new ArrayList<String>(Arrays.asList(decodedStrings[17],decodedStrings[19]));
	}
}
