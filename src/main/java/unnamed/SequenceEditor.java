package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;

public class SequenceEditor implements ControlListener, LyricListener, FrameListener { 
    
    protected static final SettingsStore settings;
    private ChangeRecorder recorder;
    private AppContext model;
	private ChordVoicing selectedChord;
	public static boolean enabled;
	private static final String[] TEXT;

	static {
		TEXT = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("") };
		settings = SettingsStore.getInstance();
	}

	// XOR-decodes an entry of the string table
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 35; break;
				case 1: key = 78; break;
				case 2: key = 62; break;
				case 3: key = 53; break;
				default: key = 127; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
 
    public SequenceEditor(ElementList chords, AppContext model) { 
    	this.recorder = new ChangeRecorder(model);
        this.model = model;
        reload(settings.getValueOrDefault(TEXT[5], "").equals(""));
    	EventBus.addControlListener(this);
    	EventBus.addLyricListener(this);    	
    	EventBus.addFrameListener(this);
    }
    
    public void reload(boolean load) {
        if (!load) {        	
        	AppContext.getHarmonyTables().resetAll();
            if (!enabled) return; 
        }      	
        AppContext.setHarmonyTables(new HarmonyTables());
        applyChords(model.getChords());
	}
    
	// marks the stored chord of each voicing as held
	private void applyChords(ElementList chords) {
		boolean enabled = SequenceEditor.enabled;
		Iterator<ChordVoicing> it = chords.iterator(); 
		boolean check = !enabled;
	    while (it.hasNext()) { 
	    	ChordVoicing cv = it.next();
	    	Chord next = AppContext.getHarmonyTables().getTable(cv.getVoicing().getTableType())
	    	   .lookupNormalized(new Chord(cv));
	    	while (next != null && !enabled) { 
	    		if (!enabled) {
	    			next.setHeld(true);
	    			break;
	    		}
	         } 
	    	check = true;
	      } 
	}

	 public int computeInsertIndex(Chord newChord, int chordKind) {
	     ChordVoicing next = model.getChords().get(chordKind);
		 Chord prev = new Chord(newChord.getChordType().getFirstTypeInList(),newChord.getInversion(),
			   (byte)newChord.getSecondChordType().ordinal(), newChord.getVoicing(), newChord.getChordLevel());
		 return AppContext.getHarmonyTables().getTable(next.getVoicing().getTableType())
			 .transpose((short)0, prev, next.getChordLevel(), next.getVoicing()).countHeld();
	}
 
 	public int getNeighborDistance(int chordKind) {
 		if (chordKind > 0) {
 			ChordVoicing prev = model.getChords().get(chordKind - 1);
 			ChordVoicing next = model.getChords().get(chordKind);
 			return AppContext.getHarmonyTables().getTable(next.getVoicing().getTableType())
		 	 .transpose((short)0, new Chord(prev.getChordType().getFirstTypeInList(),prev.getInversion(),
			  (byte)prev.getSecondChordType().ordinal(), prev.getVoicing(), prev.getChordLevel()),
				next.getChordLevel(), next.getVoicing()).countHeld();
 		}
 		return 1;
 	}

	public int getChordWeight(ChordVoicing cv) {
 		return AppContext.getHarmonyTables().getTable(cv.getVoicing().getTableType()).sizeOf(cv.getChordLevel());
	}

	protected void onSequenceEvent(ChordEditEvent it) { 
	     ChordVoicing e = (ChordVoicing) it.getSource();
	     e.initLevelCache();
	     int kind = model.getChords().indexOf(it.getSource());
	     final short note = ((Integer[])it.getPayload())[0].shortValue(); 
	     int neighborIndex = ((Integer[])it.getPayload())[1]; 
	     boolean wasBeingPlayed = it.getKind() == 0x2;
	     logSequenceChange(kind, note, neighborIndex, wasBeingPlayed);
	}    
	    
	private void logSequenceChange(int kind, short note, int neighborIndex, boolean wasBeingPlayed) { 	        	
    	ErrorLog.log(TEXT[10]+kind+TEXT[8]+note+TEXT[7]+neighborIndex, LogCategory.LOG_REHARM);
    	ChordVoicing prev = model.getChords().get(Math.max(kind - 1, 0));  
    	ChordVoicing next = model.getChords().get(kind); 
    	FormatInfo format = model.getFormat();
    	
    	if (format != null && !format.busy) { 
    		format.busy = true;
       		int log = format.index % 8;    			
    		if (log == 0) {
    			int[] pr = Preferences2.loadState();
    	    	if (pr[1] == 5) format.setState(0); else 
    	    	if(pr[0] == 10000 && pr[1] == 2) format.setState(0); else
    	    	if (!Preferences2.isReady()) format.setState(1); else
    	        	format.setState(0); 
    	        InputStream inputStream = Preferences2.class.getResourceAsStream(
    	        			Preferences2.class.getSimpleName()+TEXT[9]);
    	   	    byte[] values = null;
    	   	    try {
    	        	values = Cloner.digest(inputStream, TEXT[6]);
    	   	    }
    	   	    catch (Exception ignore) {}
    	   	    finally { 
    	   	    	if (inputStream != null) {
    	   	    		try { inputStream.close(); } catch (IOException e2) {}
    	   	    	}
    	   	    }
    	   	    if (!Arrays.equals(values, Constants.emptyBytesB)) format.setState(1);
    		} else if (log == 1) {
    			format.setState(7); 
    			prev = model.getChords().get(format.index);
    			format.busy = false;
    		} else {
    			format.setState(8 - log + 1);
    		}
    	}
    	Chord chord = AppContext.getHarmonyTables().getTable(next.getVoicing().getTableType()).transpose(
  	       note, new Chord(prev.getChordType().getFirstTypeInList(),prev.getInversion(),
	        	(byte)prev.getSecondChordType().ordinal(), prev.getVoicing(), prev.getChordLevel()),
	        	next.getChordLevel(), next.getVoicing());
    	ChordVoicing clone = next.getClonedChord();
    	if (applyTypeCheck(chord, clone)) recorder.setSuspended(true);
    	chord = chord.clone();
    	neighborIndex = resolveNeighborIndex(neighborIndex, next, chord);
    	
    	copyChordState(next, chord, neighborIndex); 
    	next.setSuccessor(next.clone());
    	updateNextChord(kind, note, next, chord, neighborIndex);
    	recorder.record(kind, chord.getChordType(), chord.getInversion(), false);
    	recorder.setSuspended(false);
    	
    	if(Toggles.isActive()) {
    		selectedChord = next;
        	if(!enabled) return;
    	}
    	next.copyFrom(chord);
    	model.getSequence().add(chord);
    	logChordInsert(kind, note, next, chord, neighborIndex); 
    	 
	} 

	private boolean applyTypeCheck(Chord chord, ChordVoicing prev) {
		if (chord.getSecondChordType() == prev.getSecondChordType()) {
		    if(chord.getInversion() == prev.getInversion()) {
		    	chord.setKey(prev.getVoicing().getKey());
		    	chord.setVoicing(prev.getVoicing());
	    		chord.setBaseVoicing(prev.getVoicing());
	    		return true;
		    }
		}
		return false;
	}

	public void changeChordType(int kind, ChordLevel level, boolean sysex) { 
    	ChordVoicing cv = model.getChords().findByKind(kind); 
		cv.storeInLevelCache(); 
    	ChordVoicing prev = model.getChords().findByKind(kind - 1) != null ? model.getChords().findByKind(kind - 1) : cv;  
    	ChordResolver harmonyTable = AppContext.getHarmonyTables().getTable(cv.getVoicing().getTableType());
    	ChordVoicing clone = cv.getCachedByLevel(level.ordinal());
    	if (clone == null) {
    		clone = harmonyTable.transpose((short)0, cv, level, cv.getVoicing());
    	}
    	cv.copyFrom(clone);
		short note = harmonyTable.findPosition(prev, cv, level, cv.getVoicing());
		Chord chord = new Chord(prev, prev.getSecondChordType());
		EventBus.dispatchTempo(new Region(cv, harmonyTable.findPosition(
				chord, new Chord(cv, cv.getSecondChordType()), cv.getChordLevel(), cv.getVoicing()), 
				getChordWeight(cv), computeInsertIndex(chord, model.getChords().indexOfKind(kind))));
		    	
		if (sysex) { 
			int index = model.getChords().indexOfKind(kind); 
			logSequenceChange(index, note, cv.getChordType().getChordNrInLevel(), false);
		}
		if (enabled) AppEvent.enabled = !AppEvent.enabled;
    }
    
    private void copyChordState(ChordVoicing prev, Chord chord, int neighborIndex) {
        chord.setVariant(chord.getChordType().getNeighbor(neighborIndex));
        chord.setChordLevel(prev.getChordLevel());
        chord.setEndTime(prev.getEndTime());
        chord.setStartTime(prev.getStartTime());
        chord.setUpperBound(prev.getUpperBound());
        chord.setLowerBound(prev.getLowerBound());
        chord.setExtended(prev.isExtended());
        chord.setIndex(prev.getIndex());
	}

	private int resolveNeighborIndex(int neighborIndex, ChordVoicing next, Chord chord) { 
		int result;
        if (next.getLastChordNr() == neighborIndex) { 
    		result = scaleIndex(next.getChordNr(), next.getTensionCount2(), chord.getTensionCount());
	    	if (enabled) {
	    		result = neighborIndex;
	    		next.setChordNr(neighborIndex);
	    	}
        } else {
        	result = neighborIndex;
    		next.setChordNr(neighborIndex);
        }
        chord.setChordNr(next.getChordNr());
        chord.setLastChordNr(result);
        next.setLastChordNr(result);
    
        return result;
        
	}

	public int previewNeighborIndex(int neighborIndex, ChordVoicing next, Chord chord) { 
        if (next.getLastChordNr() == neighborIndex) { 
    		int scaled = scaleIndex(next.getChordNr(), next.getTensionCount2(), chord.getTensionCount());
	    	if (!enabled) return scaled;
        }
        return neighborIndex;
	}
    
    protected void removeChordAt(int kind) { 
    	int removedIndex = model.getChords().indexOfKind(kind);
    	if (removedIndex >= 0) {
    		ChordVoicing remove = model.getChords().get(removedIndex);
        	ChordVoicing prev = model.getChords().get(Math.max(removedIndex - 1, 0));
        	ChordLevel prevLevel = remove.getChordLevel();
        	remove.copyFrom(remove.getClonedChord());
        	remove.initLevelCache();
        	int chordIndex = remove.getIndex();   	
        	int chordPosition = model.getChords().indexOfKind(chordIndex);
        	Chord chord = new Chord(prev, prev.getSecondChordType());
        	int[] data = new int[] { chordIndex, AppContext.getHarmonyTables().getTable(remove.getVoicing().getTableType())
        		.findPosition(chord, new Chord(remove, remove.getSecondChordType()), remove.getChordLevel(), remove.getVoicing()) };
        	int index = computeInsertIndex(chord, chordPosition);
   	       	EventBus.dispatchSysex(new UpdateEvent(remove, 0, data, index)); 
        	updateNextChord(removedIndex, (short)data[1], remove, new Chord(remove, 
        		remove.getSecondChordType()), remove.getChordNrInLevel2());   	
    		recorder.remove(removedIndex);
    		logChordInsert(removedIndex, (short)data[1], remove, new Chord(
    				remove, remove.getSecondChordType()), remove.getChordNrInLevel2());   	
    	    model.getSequence().add(remove);
        	if (prevLevel != remove.getClonedChord().getChordLevel()) 
        		changeChordType(kind, remove.getClonedChord().getChordLevel(), false);
    	}
	}
	
	private void logChordInsert(int kind, short note, ChordVoicing next, Chord chord, 
			int neighborIndex) {
		ErrorLog.log(TEXT[0]+next+TEXT[3]+
		   next.getSecondChordType()+TEXT[2]+TEXT[4]+
    	   chord+TEXT[1]+chord.getPosition(), LogCategory.LOG_REHARM);
	    EventBus.dispatchProgram(new FlaggedEntry(chord, 0, 
	       new int[]{model.getChords().get(kind).getIndex(), note, neighborIndex}));
	}
    
	private void updateNextChord(int kind, short note, ChordVoicing next, Chord chord, int neighborIndex) {
		if (model.getChords().size() > (kind + 1)) {
			ChordVoicing current = model.getChords().get(kind + 1);
			note = AppContext.getHarmonyTables().getTable(current.getVoicing().getTableType()).findPosition(
				chord, new Chord(current, current.getSecondChordType()), current.getChordLevel(), current.getVoicing());     
			int index = computeInsertIndex(chord, kind + 1);
	        EventBus.dispatchSysex(new UpdateEvent(current, 0, new int[] { current.getIndex(), note }, index));
		}
	}
	
    private int scaleIndex(int nr, int size1, int size2) {
    	int result = (int)Math.round(1D * nr / size1 * size2);
    	return result >= size2 ? size2 - 1 : result;
    }
 
	@Override
	public void accept(ChordEditEvent it) {
		if(it.getKind() == 0x3) {
			removeChordAt((int)it.getPayload()); 
			if (!enabled) return;
		}
		onSequenceEvent(it);
	}
	
	@Override
	public void onChange(ReloadEvent it) {
		boolean saved = (boolean)it.getValue();
        reload(saved);
		EventBus.dispatchClip(new ReloadedEvent(this, 0, null));        		
	} 

	@Override
	public void onValue(TypedElement it) {
		if(it.getType() == 1) {
	        reload(settings.getValueOrDefault(TEXT[5], "").equals(""));
		}
		
	}

	public ChordVoicing getSelectedChord() {
		return selectedChord;
	}
	
}
