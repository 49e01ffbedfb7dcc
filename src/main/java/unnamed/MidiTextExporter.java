/*
 * Writes a plain-text dump of a Score: the score is either read from a MIDI file or passed in, and
 * is stored in the static field song. It is then registered with Playback at position zero and
 * analysed. writeDump reads only that static field, so loadSong or setSong must run first, and
 * each export replaces the score that any later writeDump will see. The output covers the header
 * values, the track roles, the overall key, each key section and each non-empty chord. Every piece
 * of fixed text comes from the labels table, which the static initializer builds once.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.sound.midi.InvalidMidiDataException;

public class MidiTextExporter {

  /**
   * Shared by every caller. The export methods set it before writeDump runs, and writeDump uses it
   * from start to end.
   */
  public static Score song;
  public static boolean guard;
  /**
   * writeDump reads fixed positions 0 to 64, so this table must keep all 65 entries in their
   * current order.
   */
  private static final String[] labels;

  /**
   * Export to text from a MIDI file.
   */
  public static void exportFile(File input, OutputStream output, String filename)
      throws InvalidMidiDataException, IOException {
    loadSong(input, filename);
    // Uses the platform default charset. writeDump flushes this writer through to the stream but
    // never closes it, so the caller still owns the stream.
    final OutputStreamWriter writer = new OutputStreamWriter(output);
    writeDump(writer);
  }

  /**
   * Export to text from an existing Score object.
   */
  public static void exportSong(Score song, OutputStream output, String filename) {
    setSong(song, filename);
    // The extra byte buffer still empties, because the flush at the end of writeDump passes down
    // through every wrapper.
    OutputStreamWriter dump = new OutputStreamWriter(new BufferedOutputStream(output));
    writeDump(dump);
  }

  /**
   * Load a MIDI file.
   */
  @Deprecated
  public static void loadSong(File path, String filename) throws InvalidMidiDataException,
      IOException {
    FileInputStream istream = new FileInputStream(path);
    try {
      song = new Score(filename, istream);
    } catch (InvalidMidiDataException e) {
      // Rethrows the same exception, so callers see the parse failure unchanged and song keeps its
      // previous value.
      throw e;
    }
    // Resets playback to the start and hands it the new score before analysis runs. writeDump then
    // reads song.analysis, which only exists once analyze has completed.
    Playback.setPosition(0.0);
    Playback.setScore(song);
    Playback.update();
    song.analyze();
  }

  /**
   * Prepare to dump an existing song.
   */
  public static void setSong(Score song, String filename) {
    // The parameter hides the field, so the class name is needed to assign the shared field.
    MidiTextExporter.song = song;
    Playback.setPosition(0.0);
    Playback.setScore(song);
    Playback.update();
    song.analyze();
  }

  /**
   * Export to text.
   */
  public static void writeDump(Writer output) {
    // Any exception, including a null song or analysis, is logged rather than thrown, so text
    // written before the failure can still reach the output.
    try {
      // newLine writes the platform line separator, so line endings differ between systems.
      BufferedWriter logger = new BufferedWriter(output);
      logger.write(labels[51]);
      logger.newLine();
      logger.write(labels[19]);
      logger.newLine();
      logger.write(labels[43] + song.name + labels[49]);
      logger.newLine();
      logger.write(labels[27]);
      logger.newLine();
      logger.write(labels[54]);
      logger.newLine();
      logger.write(labels[46]);
      logger.newLine();
      logger.write(labels[64]);
      logger.newLine();
      logger.write(labels[15] + song.getDuration() + labels[5]);
      logger.newLine();
      logger.write(labels[48] + song.getTempo() + labels[55]);
      logger.newLine();
      logger.write(labels[3] + song.getBeatsPerBar() + labels[9]);
      logger.newLine();
      logger.write(labels[45] + song.getBeatUnit() + labels[58]);
      logger.newLine();
      logger.write(labels[34]);
      logger.newLine();
      logger.write(labels[62]);
      // Writes each track's role ordinal with a trailing space, all on one line. For example,
      // three tracks with ordinals 0, 2 and 1 produce "0 2 1 " before the closing label.
      for (Playable n : song.getTracks()) {
        logger.write(n.getRole().ordinal() + " ");
      }
      logger.write(labels[28]);
      logger.newLine();
      // The overall key block appears only when analysis found a key. Otherwise the output goes
      // straight to the section list.
      if (MidiTextExporter.song.analysis.key != null) {
        logger.write(labels[14]);
        logger.newLine();
        logger.write(labels[29]);
        logger.newLine();
        // Root and mode are written as enum ordinals, so reordering those enums changes the
        // numbers in the output.
        logger.write(labels[60] + MidiTextExporter.song.analysis.key.getRoot().ordinal() + labels[20]);
        logger.newLine();
        logger.write(labels[26] + MidiTextExporter.song.analysis.key.getMode().ordinal() + labels[4]);
        logger.newLine();
        logger.write(labels[33]);
        logger.newLine();
        for (int n : MidiTextExporter.song.analysis.key.getNotes()) {
          logger.write(labels[52] + n + labels[61]);
          logger.newLine();
        }
        logger.write(labels[36]);
        logger.newLine();
        logger.write(labels[44]);
        logger.newLine();
        logger.write(labels[59]);
        logger.newLine();
      }
      logger.write(labels[1]);
      logger.newLine();
      // Every section gets an opening and a closing label. The start, end and key details appear
      // only for sections that have a key.
      for (KeySection c : MidiTextExporter.song.analysis.sections) {
        logger.write(labels[40]);
        logger.newLine();
        if (c.getKey() != null) {
          logger.write(labels[22] + c.getStart() + labels[13]);
          logger.newLine();
          logger.write(labels[47] + c.getEnd() + labels[18]);
          logger.newLine();
          logger.write(labels[37]);
          logger.newLine();
          logger.write(labels[41] + c.getKey().getRoot().ordinal() + labels[20]);
          logger.newLine();
          logger.write(labels[10] + c.getKey().getMode().ordinal() + labels[4]);
          logger.newLine();
          logger.write(labels[7]);
          logger.newLine();
          for (int n : c.getKey().getNotes()) {
            logger.write(labels[0] + n + labels[61]);
            logger.newLine();
          }
          logger.write(labels[53]);
          logger.newLine();
          logger.write(labels[39]);
          logger.newLine();
        }
        logger.write(labels[2]);
        logger.newLine();
      }
      logger.write(labels[25]);
      logger.newLine();
      logger.write(labels[21]);
      logger.newLine();
      // Chords with no notes are skipped entirely and leave nothing in the output.
      for (SongChord c : MidiTextExporter.song.analysis.chords) {
        if (c.notes.size() > 0) {
          logger.write(labels[35]);
          logger.newLine();
          logger.write(labels[22] + c.getStart() + labels[13]);
          logger.newLine();
          logger.write(labels[47] + c.getEnd() + labels[18]);
          logger.newLine();
          logger.write(labels[24] + c.getLength() + labels[56]);
          logger.newLine();
          logger.write(labels[57] + c.getVolume() + labels[12]);
          logger.newLine();
          // Reduces the root to a pitch class: root note 64 gives 64 % 12 = 4. The bass note below
          // is reduced the same way.
          logger.write(labels[60] + c.getRootNote() % 12 + labels[20]);
          logger.newLine();
          logger.write(labels[26] + c.getQuality() + labels[4]);
          logger.newLine();
          logger.write(labels[38] + c.bassNote % 12 + labels[42]);
          logger.newLine();
          logger.write(labels[17] + c.getInversion() + labels[11]);
          logger.newLine();
          // A missing function is written as -1, and so is a missing degree below, so a reader can
          // tell them apart from ordinal 0.
          logger.write(labels[23]
              + (c.getFunction() != null ? c.getFunction().ordinal() : -1) + labels[8]);
          logger.newLine();
          logger.write(labels[50]
              + (c.getDegree() != null ? c.getDegree().ordinal() : -1) + labels[31]);
          logger.newLine();
          logger.write(labels[33]);
          logger.newLine();
          // First writes the pitches of the chord's shape, then the chord's own pitches list, each
          // value on its own line.
          for (int n : c.getShape().getPitches()) {
            logger.write(labels[52] + n + labels[61]);
            logger.newLine();
          }
          logger.write(labels[36]);
          logger.newLine();
          logger.write(labels[63]);
          logger.newLine();
          for (int n : c.pitches) {
            logger.write(labels[52] + n + labels[61]);
            logger.newLine();
          }
          logger.write(labels[6]);
          logger.newLine();
          logger.write(labels[16]);
          logger.newLine();
        }
      }
      logger.write(labels[30]);
      logger.newLine();
      logger.write(labels[32]);
      logger.newLine();
      // The BufferedWriter is never closed, so without this flush the last buffered text might
      // never reach the output.
      logger.flush();
    } catch (Exception e1) {
      ErrorLog.error(e1);
    }
  }

  // Decodes the label table; each character is XORed with a repeating five-value key.
  static {
    // Entry k here becomes labels[k], so positions must stay aligned with the indices used in
    // writeDump.
    String[] encoded = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", ""
    };
    String[] array = new String[encoded.length];
    for (int k = 0; k < encoded.length; k++) {
      char[] chars = encoded[k].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        // The key position comes from the character index: character 0 uses 101, and character 6
        // (6 % 5 = 1) uses 33.
        switch (i % 5) {
          case 0:
            mask = 101;
            break;
          case 1:
            mask = 33;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 31;
            break;
          default:
            mask = 75;
            break;
        }
        // XOR with the same mask undoes itself, so applying it once turns each stored character
        // back into its text.
        chars[i] = (char) (chars[i] ^ mask);
      }
      // intern returns the JVM's shared instance of the string, so identical labels share one
      // object.
      array[k] = new String(chars).intern();
    }
    // The field is assigned only after every entry has been decoded.
    labels = array;
  }
}
