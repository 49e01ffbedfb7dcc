package unnamed;

/**
 * <p>
 * This class transposes chords based on given input and tonic labels.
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
                                                   Key input,
                                      TransposeOption option,
                                                   Key tonic) {

        final int offset = tonic == Key.C
            ? 0
            : 3; // 0 for a C tonic, otherwise 3

        if (option == TransposeOption.NORMALIZE) {

            final int normalized = ((voicing.getInversion().ordinal() -
                           (input.ordinal() + offset)) + 24) % 12;

            voicing.setInversion(Key.values()[normalized]);

        } else {
            final int interval =  (voicing.getInversion().ordinal() +
                                    (input.ordinal() + offset)) % 12;

            voicing.setInversion(Key.values()[interval]);
        }

        return voicing;
    }

    /**
     * <p>
     * Returns a new chord spec with the transposed root and the same mode.
     * </p>
     */
    public static ChordSpec transpose(ChordSpec spec, Key input, TransposeOption option, Key tonic) {

        final int offset = tonic == Key.C
            ? 0
            : 3; // 0 for a C tonic, otherwise 3

        return option == TransposeOption.NORMALIZE
                         ? ArrayUtils.createSpec(Key.values()
                         [((spec.getRoot().ordinal() -
                                        (input.ordinal() + offset) + 24) % 12)],
                                          spec.getMode())
                         :   ArrayUtils.createSpec(Key.values()
                         [((spec.getRoot().ordinal() +
                                        (input.ordinal() + offset)) % 12)],
                                          spec.getMode())
        ;
    }

    /**
     * <p>
     * Transposes every voicing of the given array in place.
     * </p>
     */
    public static void transposeAll(ChordVoicing[] voicings, Key input, TransposeOption option, Key tonic) {
        for (ChordVoicing v : voicings) transpose(v, input, option, tonic);
    }
}
