/*
 * Orders ChordSpec values by the enum ordinal of primaryOrder, then by the ordinal of
 * secondaryOrder.
 */
package unnamed;

import java.util.Comparator;

final class OrdinalComparator implements Comparator<ChordSpec> {
    private OrdinalComparator() {
    }

    public int compare(ChordSpec chordSpec, ChordSpec chordSpec1) {
        try {
            if(ChordSpec.primaryOrder(chordSpec).ordinal() < ChordSpec.primaryOrder(chordSpec1).ordinal())
                return -1;
        } catch (RuntimeException e) {
            throw e;
        }
        try {
            if(ChordSpec.primaryOrder(chordSpec).ordinal() > ChordSpec.primaryOrder(chordSpec1).ordinal())
                return 1;
        } catch (RuntimeException e) {
            throw e;
        }
        try {
            // Only pairs that tie on the primary ordinal reach this point, and 0 is returned only
            // when both ordinals match.
            if(ChordSpec.secondaryOrder(chordSpec).ordinal() < ChordSpec.secondaryOrder(chordSpec1).ordinal())
                return -1;
        } catch (RuntimeException e) {
            throw e;
        }
        try {
            if(ChordSpec.secondaryOrder(chordSpec).ordinal() > ChordSpec.secondaryOrder(chordSpec1).ordinal())
                return 1;
            return 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * The argument is not used; this simply runs the private constructor.
     */
    OrdinalComparator(OrdinalComparator other) {
        this();
    }

}
