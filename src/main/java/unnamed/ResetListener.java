package unnamed;

/**
 * <p>
 * This class represents a ControlListener
 * that calls ProjectIO.markModified() whenever it is notified.
 * </p>
 */
class ResetListener implements ControlListener {

    /** {@inheritDoc} */
    @Override
    public void accept(ChordEditEvent part) {
        ProjectIO.markModified();
    }
}
