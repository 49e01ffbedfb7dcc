package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Class for delaying repeated calls to releaseKey.
 */
class DelayedKeyRelease implements ActionListener {
	KeyEvent keyEvent;
	RepeatKeyAdapter other;
	final RepeatKeyAdapter outer;

	public DelayedKeyRelease(RepeatKeyAdapter repeatKeyAdapter, KeyEvent keyEvent, RepeatKeyAdapter keyAdapter) {
		outer = repeatKeyAdapter;
		this.other = keyAdapter;
		this.keyEvent = keyEvent;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		outer.releaseKey(keyEvent); // once the delay is met, release the key
		removeKey(); // and finally remove this instance from the map
	}

	public void removeKey() {
		outer.repeatTimers.remove(keyEvent.getKeyCode());
	}
}
