/*
 * Runnable that opens a wizard window with the owner's wizard data, centers it on the main frame,
 * brings it to the front and attaches a close handler; any exception is logged, not thrown.
 */
package unnamed;

class WindowOpener implements Runnable {
  final MainWindow owner;
  private final String title;

  WindowOpener(MainWindow owner, String title) {
    this.owner = owner;
    this.title = title;
  }

  @Override
  public void run() {
    try {
      WizardWindow wn = new WizardWindow(title, owner.wizardData);
      wn.setLocationRelativeTo(MainWindow.getFrame());
      wn.setVisible(true);
      wn.toFront();

      wn.addWindowListener(new WindowCloseHandler(this));
    } catch (final Exception e) {
      ErrorLog.error(e);
    }
  }

  static MainWindow getOwner(final WindowOpener opener) {
    return opener.owner;
  }
}
