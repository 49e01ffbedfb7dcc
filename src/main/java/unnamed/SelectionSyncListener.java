/*
 * Reacts to a KeyedPair result with key 4 by syncing the owner's first toggle, and ignores any
 * other key. A false value selects the toggle; a true value deselects it and reselects it only
 * when MainWindow.ready is set.
 */
package unnamed;

class SelectionSyncListener implements KeyedPairListener {

  final ToolbarPanel owner;


  SelectionSyncListener (ToolbarPanel owner) {
    this.owner = owner;
  }

  public void onResult (KeyedPair setting) {
    try {
      if (setting.getKey () != 4)
        return;
      try {
        if (((Boolean) setting.getValue ()).booleanValue ()) {
          ToolbarPanel.getFirstToggle (owner).setSelected (false);
          if (! MainWindow.ready)
            return;
        }
        ToolbarPanel.getFirstToggle (owner).setSelected (true);
      }
      catch (RuntimeException e) {
        throw e;
      }
    }
    catch (RuntimeException e) {
      throw e;
    }
  }
}
