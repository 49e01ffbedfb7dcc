package unnamed;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Loads the song again as the wizard planned it, with the loader of the chosen DAW, keeps the tracks' roles and
 * settings, and shows the result page.
 */
class LoadTask extends SwingWorker<Void, Void> {

	private final WizardWindow wizard;

	LoadTask(WizardWindow wizard) {
		this.wizard = wizard;
	}

	@Override
	protected Void doInBackground() throws Exception {
		Workspace workspace = WizardWindow.getController(wizard);
		PlanContext plan = WizardWindow.fetchProject(wizard);
		AppContext app = workspace.getProfile();
		Iterator<PatchSettings> before = workspace.getModel().iterator();
		AppMain.loadSong(app, plan.getFile(), plan.getType());
		for (PatchSettings track : app.getContext()) {
			if (!before.hasNext())
				break;
			PatchSettings set = before.next();
			track.setInstrument(set.getInstrument());
			track.setEnabled(set.isEnabled());
			track.setSolo(set.isSolo());
			track.setVisible(set.isVisible());
			track.setMuted(set.isMuted());
			track.setBank(set.getBank());
		}
		workspace.setStore(app.getScore());
		workspace.setModel(app.getContext());
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
			wizard.handleCommand(String.valueOf(WizardWindow.fetchProject(wizard).getType()));
		} catch (InterruptedException | ExecutionException e) {
			ScanTask.fail(wizard, e);
		}
	}
}
