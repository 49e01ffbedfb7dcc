/*
 * Models one chord over a time span: its chord type, inversion key, secondary type, level, pitch
 * and time bounds, and lists of Candidate objects found in the session Score. The constructor
 * takes an index from a static counter, the chord number and tension count from the chord type,
 * and a pitch range from the type's pitches and the inversion ordinal. ensureVoicings computes
 * candidates only once, loadVoicings recomputes voicings on every call, and both then make this
 * chord the parent of the results. Clones serve as the snapshot in clonedChord and as the
 * per-level entries in levelCache, and they share the candidate and voicing vectors with their
 * source.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

public class ChordVoicing implements Serializable
{
	private static final long serialVersionUID = -8539675258737116602L;
	private ChordType chordType;
	private Key inversion;
	private ChordSpec voicing;
	private ChordSpec baseVoicing;
	private long startTime;
	private long endTime;
	private double lowerBound;
	private double upperBound;
	private ChordLevel chordLevel;
	private int index;
	private ChordType secondChordType;
	private int lowPitch;
	private int highPitch;
	/**
	 * Set to true by computeTensionCount when the plain tension count is too small, and never
	 * reset to false by that method.
	 */
	private boolean extended = false;
	private Vector<Candidate> voicings;
	private Vector<Candidate> candidates;
	private ChordVoicing clonedChord;
	private int chordNr;
	private int tensionCount;
	private int lastChordNr;
	private ChordVoicing successor;
	/**
	 * One slot per ChordLevel value, indexed by ordinal; a slot is null until storeInLevelCache
	 * fills it.
	 */
	private ChordVoicing[] levelCache;
	public static int cloneCount;
	/**
	 * Counts every construction, clones included, and gives each new instance its starting index.
	 */
	private static int instanceCount;
	private static final String[] STRINGS = { decode(""), decode(""), decode("") };

	// Reverses the XOR masking of the string constants
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles through five values by character position, so index 7 uses 7 % 5 = 2
			// and the key 75; applying the same XOR twice gives back the input.
			switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 68;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
	
	/**
	 * The order of steps matters: the cache must exist before any clone is stored, and the last
	 * four steps read chordType and inversion, so both must be non-null or a NullPointerException
	 * follows.
	 */
	public ChordVoicing(ChordType chordType, Key inversion, 
			ChordSpec attacks, ChordLevel chordLevel, ChordType secondChordType,
			long startTime, long endTime,
			double lowerBound, double upperBound)
	{	
		initLevelCache();
		this.chordType = chordType;
		this.inversion = inversion;
		this.voicing = attacks;
		this.baseVoicing = attacks;
		this.chordLevel = chordLevel;
		this.startTime = startTime;
		this.endTime = endTime;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.secondChordType = secondChordType;
		index = instanceCount++;
		// chordNr and lastChordNr both start as the chord type's number in its level.
		chordNr = getChordNrInLevel2();
		// This call may also set extended to true as a side effect.
		setTensionCount(computeTensionCount());
		setLastChordNr(chordNr);
		computePitchRange();
	}
 
	@Override
	public String toString() {
		// Joins the index, inversion, both chord types and the two parts of the voicing, with the
		// STRINGS constants between some of them.
		return  new StringBuilder("").append(index).append(STRINGS[1]).append(inversion).append("")
				.append(chordType)
				.append("")
				.append(secondChordType).append(STRINGS[2])
				.append(voicing.getFirst()).append("")
				.append(voicing.getSecond()).toString();
	}

	/**
	 * Builds a new instance from a fresh ChordSpec made by ArrayUtils.copy, so the clone's voicing
	 * and baseVoicing are both that copy, and extended and tensionCount are recomputed.
	 * Candidates, voicings and successor are assigned by reference and so are shared with this
	 * chord.
	 */
	@Override
	public ChordVoicing clone() {
		ChordVoicing c;
		int cloneCount = ChordVoicing.cloneCount;
		c = new ChordVoicing(chordType, 
				inversion, ArrayUtils.copy(voicing.getFirst(), voicing.getSecond()), 
				chordLevel, secondChordType,
				startTime, endTime,
				lowerBound, upperBound);
		try {
			c.setCandidates(candidates);
			c.setChordNr(chordNr);
			c.setVoicings(voicings);
			c.setSuccessor(successor);
			// The constructor used up a new index from instanceCount, so this puts back the
			// source's index; the clone and its source end up with equal indices.
			c.setIndex(index);
			// cloneCount is only advanced while AppEvent.enabled is true, and it counts from the
			// value read at entry.
			if (AppEvent.enabled) ChordVoicing.cloneCount = ++cloneCount;
			return c;
		} catch (RuntimeException ex) { throw ex; }
	}
	
	/*
	 * Initialize level cache when loaded from disk
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			// readObject may only declare IOException, so a ClassNotFoundException is wrapped in
			// one.
			in.defaultReadObject();
		} catch (ClassNotFoundException ex) {
			throw new IOException(STRINGS[0]);
		}
		// A stream that carried no cache leaves the field null, and getCachedByLevel and
		// storeInLevelCache would then throw, so an empty cache sized to ChordLevel is built here.
		if (levelCache == null)
			levelCache = new ChordVoicing[ChordLevel.values().length];
	}
	
	/**
	 * Compares inversion, chord type and secondary type only, so level, times and voicing are
	 * ignored; d's values are the receivers of equals, so a null one in d throws.
	 */
	public boolean matchesChord(ChordVoicing d) {
		try {
			if (!d.getInversion().equals(inversion)) return false;
			if (!d.getChordType().equals(chordType)) return false;
			if (!d.getSecondChordType().equals(secondChordType)) return false;
			return true;
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	/**
	 * Queries the session score again on each call and replaces the voicings vector, then
	 * reparents its entries.
	 */
	public void loadVoicings() {
		Score score = AppContext.getInstance().getSession().getScore();
		setVoicings(computeVoicings(score));
		applyVoicings(getVoicings());
	}
	
	/**
	 * Candidates are only computed while the field is null, so a later call reuses them even if
	 * the bounds have changed. The snapshot clone is taken before reparenting, and it shares the
	 * same candidate vector.
	 */
	public void ensureVoicings() {
		Score score = AppContext.getInstance().getSession().getScore();
		try {
			if (getCandidates() == null) {
				setCandidates(computeVoicings(score));
			}
		} catch (RuntimeException ex) { throw ex; }
		ensureCloned(this);
		applyVoicings(getCandidates());
	}

	private Vector<Candidate> computeVoicings(Score score) {
		return score.findCandidates(getLowerBound(), getUpperBound(), 0, 0.05);
	}

	private void ensureCloned(ChordVoicing d) {
		try {
			if (d.getClonedChord() == null)
				d.setClonedChord(d.clone());
		} catch (RuntimeException ex) {
			throw ex;
		} 
	}

	/**
	 * Each candidate and each of its children gets this chord as parent; every child is cast to
	 * Candidate, so any other Node subtype throws ClassCastException.
	 */
	public void applyVoicings(Vector<Candidate> candidates) {
		for (Candidate d : candidates) {
			// Assign parent -> attack
			d.setParent(this);
			for (Node dc : d.getChildren()) {
				((Candidate) dc).setParent(this);
			}
		}
	}

	// Get/Set Methods 

	public int getIndex() {
		return index;
	}

	/**
	 * getValue, getId and getIndex all return the same index.
	 */
	public int getValue() {
		return index;
	}

	public int getId() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setStartTime(long start) {
		this.startTime = start;
	}

	public void setEndTime(long end) {
		this.endTime = end;
	}

	public ChordType getChordType() {
		return chordType;
	}

	public void setChordType(ChordType chordType) {
		this.chordType = chordType;
	}

	public Key getInversion() {
		return inversion;
	}

	/** The chord's root (held as its inversion). */
	public Key getRootKey() {
		return inversion;
	}

	public void setInversion(Key inversion) {
		this.inversion = inversion;
	}

	public ChordSpec getVoicing() {
		return voicing;
	}

	/** The tonality (key and mode) the chord is read in. */
	public ChordSpec getKeyInfo() {
		return voicing;
	}

	public void setVoicing(ChordSpec voicing) {
		this.voicing = voicing;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public ChordLevel getChordLevel() {
		return chordLevel;
	}

	public ChordLevel getLevel() {
		return chordLevel;
	}

	public void setChordLevel(ChordLevel chordLevel) {
		this.chordLevel = chordLevel;
	}

	public ChordType getSecondChordType() {
		return secondChordType;
	}

	public void setSecondChordType(ChordType secondaryType) {
		this.secondChordType = secondaryType;
	}

	public double getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(double lowerBound) {
		this.lowerBound = lowerBound;
	}

	public double getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(double upperBound) {
		this.upperBound = upperBound;
	}

	public Vector<Candidate> getCandidates() {
		return candidates;
	}

	public void setCandidates(Vector<Candidate> candidates) {
		this.candidates = candidates;
	}
	
	public ChordVoicing getClonedChord() {
		return clonedChord;
	}

	public void setClonedChord(ChordVoicing clonedChord) {
		this.clonedChord = clonedChord;
	}
	
	public ChordSpec getBaseVoicing() {
		return baseVoicing;
	}

	public void setBaseVoicing(ChordSpec baseVoicing) {
		this.baseVoicing = baseVoicing;
	}

	public void resetVoicing(ChordSpec voicing) {
		this.voicing = voicing;
	}

	public boolean isExtended() {
		return extended;
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}

	public int getLowPitch() {
		return lowPitch;
	}

	public void setLowPitch(int lowPitch) {
		this.lowPitch = lowPitch;
	}

	public int getHighPitch() {
		return highPitch;
	}

	public void setHighPitch(int highPitch) {
		this.highPitch = highPitch;
	}
	
	/**
	 * The starting values 0 and 500 are always overwritten.
	 */
	public void computePitchRange() {
		int lowRange0 = 0;
		int lowRange = 0;
		int highRange = 500;
		int[] pitches = getChordType().getPitches(0);
		lowRange0 = CollUtils.min(pitches);
		// Both ends add the inversion ordinal and multiply by 5. For example, pitches {0, 4, 7}
		// with ordinal 2 give a low of (0 + 2) * 5 = 10 and a high of (7 + 2) * 5 = 45.
		lowRange = (lowRange0 + getInversion().ordinal()) * 5;
		highRange = (CollUtils.max(pitches) + getInversion().ordinal()) * 5;
		setLowPitch(lowRange);
		setHighPitch(highRange);
	}
	
	public int computeTensionCount() {
		int sameAbsRoot = getChordNrInLevel2();
		int tensionCount = getChordType().getTensionCount(false);
		// When the plain count does not exceed the chord's number in its level, the extended count
		// is used instead. For example, a count of 2 against a number of 3 marks the chord
		// extended.
		if (tensionCount <= sameAbsRoot) {
			setExtended(true);
			tensionCount = getChordType().getTensionCount(this.isExtended());
		} 
		return tensionCount;
	}

	/**
	 * Needs candidates to have been computed first, because a null vector throws here; parent must
	 * be a Part or the cast fails.
	 */
	public Vector<Candidate> selectCandidates(Playable parent) {
		Vector<Candidate> candidates = new Vector<Candidate>();
		for (Candidate c : getCandidates()) {
			// Exact start-time equality selects a candidate, and each match is copied for the
			// parent rather than returned itself.
			if (c.attack.getStartTime() == ((Part) parent).getStartTime()) {
				candidates.add(c.copyFor((Part) parent));
			}
		}
		return candidates;
	}

	public int getChordNrInLevel2() {
		return getChordType().getChordNrInLevel(); 
	}

	public void setChordNr(int k) {
		this.chordNr = k;
	}
	
	public int getChordNr() {
		return chordNr;
	}

	public void setLastChordNr(int k) {
		this.lastChordNr = k;
	}
	
	public int getLastChordNr() {
		return lastChordNr;
	}

	public void setTensionCount(int tensionCount) {
		this.tensionCount = tensionCount;
	}

	public int getTensionCount2() {
		return tensionCount;
	}

	public int getTensionCount() {
		return tensionCount;
	}

	/** True when this chord's time span overlaps the other's. */
	public boolean conflictsWith(ChordVoicing other) {
		// Spans are treated as half-open, so ones that only touch do not conflict. For example,
		// [0, 10) against [10, 20) gives 0 < 20 true but 10 < 10 false, so there is no conflict.
		return startTime < other.getEndTime() && other.getStartTime() < endTime;
	}

	public void setSuccessor(ChordVoicing successor) {
		this.successor = successor;
	}
	
	public ChordVoicing getSuccessor() {
		return successor;
	}

	public Vector<Candidate> getVoicings() {
		return voicings;
	}

	public void setVoicings(Vector<Candidate> voicings) {
		this.voicings = voicings;
	}

	public void storeInLevelCache() {
		// Stores a clone, so later changes to this chord do not alter the cached entry; the slot
		// is chosen by the current level and an earlier entry there is replaced.
		levelCache[getChordLevel().ordinal()] = this.clone();
	}
	
	public ChordVoicing getCachedByLevel(int asLevel) {
		try {
			// An index past the end gives null, while a negative index still throws
			// ArrayIndexOutOfBoundsException.
			if (asLevel < levelCache.length)
				return levelCache[asLevel]; 
			else
				return null;
		} catch (RuntimeException ex) {	throw ex;	}
	}

	public void initLevelCache() {
		levelCache = new ChordVoicing[ChordLevel.values().length];
	}

	/**
	 * Copies only the identity fields; voicing, times, bounds, candidates, pitch range and tension
	 * count stay as they were and are not recomputed.
	 */
	public void copyFrom(ChordVoicing d) {
		this.setInversion(d.getInversion());
		this.setChordType(d.getChordType());
		this.setSecondChordType(d.getSecondChordType());
		this.setBaseVoicing(d.getBaseVoicing());
		this.setChordLevel(d.getChordLevel());
	}

	/*
	 * For eg. Cmaj & C7 considered equal
	 */
	public boolean equals2(Object o) {
		if (o instanceof ChordVoicing) {
			ChordVoicing d = (ChordVoicing) o;
			try {
				// Two chords can only match when inversion and level are the same.
				if (!d.getInversion().equals(getInversion())) return false;
				if (!d.getChordLevel().equals(getChordLevel())) return false;
				// Types with the same parent always match; beyond that, MAJOR and DOMINANT7 count
				// as one group, and MINOR_MAJ and MINOR7 as another.
				if (d.getChordType().getParent().equals(getChordType().getParent())) return true;
				// Once d's parent is in the major group the result is settled here, and the minor
				// check below is never reached.
				if (d.getChordType().getParent().equals(ChordType.MAJOR)
						|| d.getChordType().getParent().equals(ChordType.DOMINANT7)) {
					if (getChordType().getParent().equals(ChordType.MAJOR)
							|| getChordType().getParent().equals(ChordType.DOMINANT7))
						return true;
					else return false;
				}
			} catch (RuntimeException e) {
				throw e;
			}
			try {
				if (d.getChordType().getParent().equals(ChordType.MINOR_MAJ)
						|| d.getChordType().getParent().equals(ChordType.MINOR7)) {
					if (getChordType().getParent().equals(ChordType.MINOR_MAJ)
							|| getChordType().getParent().equals(ChordType.MINOR7))
						return true;
					else return false;
				}
			} catch (RuntimeException e) {
				throw e;
			}
		}
		// Reached by any argument that is not a ChordVoicing and by pairs whose parents fall in
		// neither group.
		return false;
	}
	
}
