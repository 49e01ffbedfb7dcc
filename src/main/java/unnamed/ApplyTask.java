package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Applies the track roles (as classified, changed in the role table and set up by WizardWindow.assignTrackRoles)
 * to the song's context and plans the reload of the song with the chosen DAW's loader. Goes on to the next page.
 */
class ApplyTask extends SwingWorker<Void, Void> {

	private final WizardWindow wizard;

	ApplyTask(WizardWindow wizard) {
		this.wizard = wizard;
	}

	@Override
	protected Void doInBackground() {
		Workspace workspace = WizardWindow.getController(wizard);
		workspace.getProfile().setProfile(workspace.getModel().getRoles());
		workspace.setListener(new PlanContext(workspace.getFile(), workspace.getStatus()));
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
			wizard.pushState();
		} catch (InterruptedException | ExecutionException e) {
			ScanTask.fail(wizard, e);
		}
	}
}
