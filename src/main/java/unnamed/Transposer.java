package unnamed;

/**
 * <p>
 * This class transposes chords between a key and the normalised key (C major or A minor).
 * </p>
 */
public class Transposer {

    /**
     * <p>
     * Returns C for a major chord and A otherwise.
     * </p>
     */
    public static Key getModeRoot(ChordSpec spec) {
        return spec.getMode() == Instrument.MAJOR
            ? Key.C
            : Key.A;
    }

    /**
     * <p>
     * Transposes the given voicing in place and returns it.
     * </p>
     */
    public static ChordVoicing transpose(ChordVoicing voicing,
                                                   Key tonic,
                                      TransposeOption option,
                                                   Key modeRoot) {

        final int offset = modeRoot == Key.C
            ? 0
            : 3; // 0 for the major mode root C, otherwise 3

        if (option == TransposeOption.NORMALIZE) {

            final int normalized = ((voicing.getInversion().ordinal() -
                           (tonic.ordinal() + offset)) + 24) % 12;

            voicing.setInversion(Key.values()[normalized]);

        } else {
            final int interval =  (voicing.getInversion().ordinal() +
                                    (tonic.ordinal() + offset)) % 12;

            voicing.setInversion(Key.values()[interval]);
        }

        return voicing;
    }

    /**
     * <p>
     * Returns a new chord spec with the transposed root and the same mode.
     * </p>
     */
    public static ChordSpec transpose(ChordSpec spec, Key tonic, TransposeOption option, Key modeRoot) {

        final int offset = modeRoot == Key.C
            ? 0
            : 3; // 0 for the major mode root C, otherwise 3

        return option == TransposeOption.NORMALIZE
                         ? ArrayUtils.createSpec(Key.values()
                         [((spec.getRoot().ordinal() -
                                        (tonic.ordinal() + offset) + 24) % 12)],
                                          spec.getMode())
                         :   ArrayUtils.createSpec(Key.values()
                         [((spec.getRoot().ordinal() +
                                        (tonic.ordinal() + offset)) % 12)],
                                          spec.getMode())
        ;
    }

    /**
     * <p>
     * Transposes every voicing of the given array in place.
     * </p>
     */
    public static void transposeAll(ChordVoicing[] voicings, Key tonic, TransposeOption option, Key modeRoot) {
        for (ChordVoicing v : voicings) transpose(v, tonic, option, modeRoot);
    }
}
