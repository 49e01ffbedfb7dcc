/*
 * Timer task that passes each pending event to the owner's note stopper and then to the Registry
 * tracker. The owner's pendingCount is raised for the duration of the pass.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TimerTask;

class PendingDispatchTask extends TimerTask {

  HashSet<TimedMidiEvent> pending;
  Registry tracker;
  final NotePlayer owner;

  public PendingDispatchTask(final NotePlayer outer, HashSet completed) {
    super();
    owner = outer;
    // Keeps the caller's set by reference, so later changes to it are seen when run executes.
    pending = completed;
    tracker = Registry.getInstance();
  }

  @Override
  public void run() {
    owner.pendingCount++;
    for (Iterator<TimedMidiEvent> it = pending.iterator(); it.hasNext();) {
      TimedMidiEvent event = it.next();
      owner.noteStopper.onEvent(event);
      tracker.track(event);
    }
    owner.pendingCount--;
  }
}
