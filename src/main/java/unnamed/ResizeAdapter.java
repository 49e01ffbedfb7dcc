/*
 * Forwards each resize of the watched component to AutoPlayer.onResize, passing the player given
 * at construction.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter extends ComponentAdapter {
    ResizeAdapter(AutoPlayer player) {
        owner = player;
        
    }

    public void componentResized(ComponentEvent e) {
        AutoPlayer.onResize(owner);
    }

    final AutoPlayer owner;
}
