/*
 * Delays key releases before they reach KeyboardMidiPlayer. Each release starts a one-shot timer
 * stored per key code, and a later press of the same key stops that timer, so the quick
 * release-and-press pairs of key auto-repeat are not passed on as releases. releaseKey forwards a
 * release straight to the superclass.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.Timer;

public class RepeatKeyAdapter extends KeyboardMidiPlayer{

    public void keyPressed(KeyEvent keyEvent) {
        super.keyPressed(filterKey(keyEvent));
    }
    
    public void keyReleased(KeyEvent keyEvent) {
        filterKey(keyEvent);
    }
    
    public void releaseKey(KeyEvent keyEvent) {
        super.keyReleased(keyEvent);
    }

    private KeyEvent filterKey(KeyEvent keyEvent) {
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            Timer timer = repeatTimers.get(keyEvent.getKeyCode());
            if (timer != null) {
                timer.stop();
            }
            return keyEvent;
        } else if (keyEvent.getID() == KeyEvent.KEY_RELEASED) {
            Timer timer = repeatTimers.get(keyEvent.getKeyCode());
            if (timer != null) {
                timer.restart();
                // An existing timer for this key is restarted. Unless verbose is set the release
                // ends here; otherwise a fresh timer replaces the map entry.
                if (!verbose)
                    return null;
            }
            timer = new Timer(SettingsStore.defaultVolume, new DelayedKeyRelease(this, keyEvent, this));
            timer.setRepeats(false);
            repeatTimers.put(keyEvent.getKeyCode(), timer);
            timer.start();
            return null;
        } else {
            return keyEvent;
        }
    }
    
    HashMap<Integer, Timer> repeatTimers = new HashMap<Integer, Timer>(256);

    
}
