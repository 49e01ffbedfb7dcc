/*
 * Reacts to MIDI meta events for one Sequencer: type 81 (set tempo) and type 84 (SMPTE offset). A
 * tempo event updates the sequencer unless its tempo is locked. An SMPTE event logs its frame-rate
 * bits at FINE level. When Registry.flag is true, a handled tempo event falls through into the
 * SMPTE logging, and a known frame rate also gets the second log line.
 */
package unnamed;

import java.util.logging.Level;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;

class SequencerMetaListener implements MetaEventListener {
    final Sequencer sequencer;
    private static final String[] strings;
    static {
        // decodes the log message parts
        String[] s = new String[4];
        String[] encoded = { "", "", "", "" };

        // Each of the four strings uses the same five-character cycling XOR key, chosen by index
        // mod 5.
        for(int k = 0; k < s.length; k++) {
            char[] c = encoded[k].toCharArray();
            for(int j = 0; j < c.length; j++) {
                char key;
                switch(j % 5) {
                    case 0:
                        key = 'X';
                        break;
                    case 1:
                        key = '{';
                        break;
                    case 2:
                        key = 'o';
                        break;
                    case 3:
                        key = '1';
                        break;
                    default:
                        key = 'H';
                }

                c[j] ^= key;
            }
            s[k] = (new String(c)).intern();
        }

        strings = s;
    }
    SequencerMetaListener(Sequencer sequencer) {
        this.sequencer = sequencer;
    }

    @Override
    public void meta(MetaMessage meta) {
        boolean b = Registry.flag;
        switch(meta.getType()) {
        case 81:
            try {
                if(!Sequencer.isTempoLocked(this.sequencer)) {
                    // The three data bytes are joined big-endian into a 24-bit count, e.g. 07 A1
                    // 20 gives 500000.
                    float f = (meta.getData()[0] & 255) << 16 | (meta.getData()[1] & 255) << 8 | meta.getData()[2] & 255;
                    this.sequencer.setTempo(f);
                    if(!b) {
                        break;
                    }
                } else {
                    break;
                }
            } catch(RuntimeException e) {
                throw e;
            }

        case 84:
            // The mask '`' (0x60) keeps bits 5 and 6 of the first data byte, the SMPTE frame-rate
            // field, so j is 0, 32, 64 or 96. For example, 0x61 gives 96.
            int j = meta.getData()[0] & 255 & '`';
            try {
                if(Sequencer.isKnownFrameRate(j)) {
                    ErrorLog.log((new StringBuilder(strings[0])).append(Sequencer.statusText()).append(strings[1]).toString(), LogCategory.LOG_SEQUENCER, Level.FINE);
                    if(!b) {
                        return;
                    }
                }
            } catch(RuntimeException e) {
                throw e;
            }

            try {
                // strings[1] also ends the message above, so both log lines share the same suffix.
                ErrorLog.log((new StringBuilder(strings[2])).append(j).append(strings[3]).append(Sequencer.statusText()).append(strings[1]).toString(), LogCategory.LOG_SEQUENCER, Level.FINE);
            } catch(RuntimeException e) {
                throw e;
            }
        default:
        }
    }

}
