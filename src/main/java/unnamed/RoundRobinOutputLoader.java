/*
 * Fills ScoreLoader's hooks: track indexes are shifted up by one before resolveInstrument, the
 * output step only names tracks, and finishing fills channel pairs.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;

public class RoundRobinOutputLoader extends ScoreLoader
{
  RoundRobinOutputLoader(File paramFile, Context paramContext)
    throws InvalidMidiDataException, IOException
  {
    super(paramFile, paramContext);
  }

  /**
   * Track 0 resolves as 1, and track 3 as 4.
   */
  protected int mapTrack(int paramInt) {
    return resolveInstrument(paramInt + 1);
  }

  void buildOutput() {
    assignTrackNames();
  }

  void finish() {
    fillChannelPairs();
  }
}
