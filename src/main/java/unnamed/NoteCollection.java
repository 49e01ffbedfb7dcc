/*
 * Keeps one Pitch entry per pitch number added through addValue, each with a double position used
 * as a weight. normalize scales positions by the largest one. pitchClassHistogram sums positions
 * into twelve pitch-class bins. clone builds a new list from each entry's clone.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Note Collection
 */
public class NoteCollection implements Cloneable {
    
    private static final long serialVersionUID = 3839598601757876256L;
    /**
     * getNotes returns this same list, so changes made by callers affect the collection directly.
     */
    protected LinkedList<Pitch> notes;
    
    /**
     * Copies the given list, so the caller's later changes to it don't alter this one; the Pitch
     * objects themselves are shared.
     */
    public NoteCollection(LinkedList<Pitch> notes) {
        this.notes = new LinkedList<Pitch>(notes);
    }
    
    public NoteCollection() {
        this(new LinkedList<Pitch>());
    }
    
    /**
     * Searches by pitch number and advances the first match instead of appending, so a pitch
     * number added only here keeps a single entry.
     */
    public Pitch addValue(int note, double position) {
        for (Pitch noteModel : notes) {
            if (noteModel.getPitch() == note) {
                noteModel.advance(position);
                return noteModel;
            }
        }
        
        return createNote(note, position);
    }
    
    private Pitch createNote(int note, double position) {
        Pitch model = new Pitch(note, position);
        notes.add(model);
        return model;
    }
    
    /**
     * The largest position becomes 1.0, e.g. positions 2, 4 and 8 become 0.25, 0.5 and 1.0.
     */
    public void normalize() {
        double max = maxNoteValue();
        
        for (Pitch noteModel : notes) {
            noteModel.setPosition(noteModel.getPosition() / max);
        }
    }
    
    /**
     * Returns 1.0 when n's pitch class matches any chord pitch shifted by i, else 0; e.g. pitches
     * {0,4,7}, i=2 and n=18 give 18%12=6 and (4+2)%12=6, so 1.0.
     */
    public static double containsPitchClass(int n, ChordType type, int i) {
        int[] pitches = type.getPitches();
        for (int j = 0; j < pitches.length; j++) {
            if ((pitches[j] + i) % 12 == n % 12) {
                return 1.0;
            }
        }
        
        return 0;
    }
    
    /**
     * getPitchClass must give 0 to 11, or indexing the twelve bins throws.
     */
    public double[] pitchClassHistogram() {
        double[] histogram = new double[12];
        
        for (Pitch noteModel : notes) {
            histogram[noteModel.getPitchClass()] += noteModel.getPosition();
        }
        
        return histogram;
    }
    
    public Pitch findByPosition(int note) {
        for (Pitch voice : notes) {
            if (voice.getSerial() == note) {
                return voice;
            }
        }
        
        return null;
    }
    
    public LinkedList<Pitch> getNotes() {
        return notes;
    }
    
    private double maxNoteValue() {
        // An empty list yields 0, so findMaxNote's null is never dereferenced here.
        return notes.isEmpty() ? 0 : findMaxNote().getPosition();
    }
    
    private Pitch findMaxNote() {
        if (notes == null || notes.size() <= 0) {
            return null;
        }
        
        Pitch maxNote = notes.getFirst();
        
        for (Pitch noteModel : notes) {
            // Strict comparison keeps the earliest note on ties.
            if (noteModel.getPosition() > maxNote.getPosition()) {
                maxNote = noteModel;
            }
        }
        
        return maxNote;
    }
    
    @Override public String toString() {
        return notes.toString();
    }
    
    public int noteCount() {
        return getNotes().size();
    }
    
    @Override
    public NoteCollection clone() {
        LinkedList<Pitch> notes = new LinkedList<Pitch>();
        
        for (Pitch model : this.notes)
            notes.add(model.clone());
            
        return new NoteCollection(notes);
    }
    
    public void sortNotes() {
        Collections.sort(notes);
    }
    
    public void clearNotes() {
        notes.clear();
    }
    
}
