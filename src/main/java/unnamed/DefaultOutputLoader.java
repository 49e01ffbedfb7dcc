/*
 * ScoreLoader for a song read from a MIDI file: the superclass reads the file, and this loader
 * names the tracks and fills the track pairs.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;

/**
 * Score loader that reads its sequence from a file.
 */
public class DefaultOutputLoader extends ScoreLoader {
    
    DefaultOutputLoader(File file, Context application) throws 
    		InvalidMidiDataException, IOException {
        super(file, application);
    }
    
    @Override void buildOutput() {
        assignTrackNames();
    }
    
    /**
     * The channel is ignored: every channel maps to the same defaultOffset() track.
     */
    @Override protected int mapTrack(int channel) { return defaultOffset(); }
    
    @Override void finish() {
        fillTrackPairs();
    }
    
}
