package unnamed;

/**
 * <p>
 * This class represents a ValueListener
 * that calls ProjectIO.markModified() whenever it is notified.
 * </p>
 */
class ResetListener implements ValueListener3 {

    /** {@inheritDoc} */
    @Override
    public void accept(ChordEditEvent part) {
        ProjectIO.markModified();
    }
}
