package unnamed;

/**
 * A wizard page shown while ScanTask reads the song the wizard sets up and classifies its tracks
 * (WizardWindow starts the task when such a page is shown; ScanProgressPanel is this page).
 */
public abstract class ScanPanel extends NodeComponent {
}
