package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Reads the open song into the wizard's workspace (its score, track context and file) and classifies its
 * tracks (ModelRunner sets each track's role). Goes on to the next page when done.
 */
class ScanTask extends SwingWorker<Void, Void> {

	private final WizardWindow wizard;

	ScanTask(WizardWindow wizard) {
		this.wizard = wizard;
	}

	@Override
	protected Void doInBackground() throws Exception {
		Workspace workspace = WizardWindow.getController(wizard);
		MidiData song = workspace.getProfile().getSong();
		if (song == null)
			throw new IllegalStateException();
		workspace.setStore(song.getSongModel());
		workspace.setModel(song.getClock());
		workspace.setFile(song.getMidiFile());
		workspace.setOptions(workspace.getProfile().getChords());
		ModelRunner.classify(song.getSongModel());
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
			wizard.pushState();
		} catch (InterruptedException | ExecutionException e) {
			fail(wizard, e);
		}
	}

	/** Shows the wizard's result page for a task that failed. */
	static void fail(WizardWindow wizard, Exception e) {
		Throwable cause = e.getCause() != null ? e.getCause() : e;
		ErrorLog.error(cause);
		WizardWindow.setFailureMessage(wizard, String.valueOf(cause.getMessage()));
		wizard.handleCommand(cause.toString());
	}
}
