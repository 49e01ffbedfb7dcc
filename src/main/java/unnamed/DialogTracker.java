package unnamed;

/** Counts the dialogs that are open. */
class DialogTracker {
	static int openDialogs;

	static synchronized void onDialogOpened() {
		openDialogs++;
	}

	static synchronized void onDialogClosed() {
		openDialogs--;
	}
}
