/*
 * A ScoreLoader that names tracks when building output, fills channel pairs when finishing, and
 * sends every channel to the track findBusIndex returns.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;

public class BusOutputLoader extends ScoreLoader {
  BusOutputLoader(File file, Context sourceMapping) throws InvalidMidiDataException, IOException {
    super(file, sourceMapping);
  }

  @Override
  void buildOutput() {
    assignTrackNames();
  }
  
  @Override
  void finish() {
    fillChannelPairs();
  }

  @Override
  protected int mapTrack(int channel) {
    return findBusIndex();
  }
}
