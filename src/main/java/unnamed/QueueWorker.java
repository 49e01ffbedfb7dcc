/*
 * Polls the owner's chord-edit queue forever, sleeping 10 ms while it is empty; type-3 events
 * remove a chord by index, and other events are dispatched with activeId set to the source
 * voicing's index until dispatch ends.
 */
package unnamed;

class QueueWorker implements Runnable {
	final MessageQueue owner;

	QueueWorker(MessageQueue messageQueue) {
		this.owner = messageQueue;
	}


	@Override
	public void run() {
		boolean abort = SequenceEditor.enabled;
		while (true) try {
				if (!owner.queue.isEmpty()) {
					ChordEditEvent value = owner.queue.poll();

					if (abort || value == null || value.isDone()) continue;

					if(value.getType() == 3) {
						owner.removeChordAt((Integer) value.getValue());
					} else {
						owner.activeId = ((ChordVoicing) value.getSource()).getIndex();
						owner.onSequenceEvent(value);
						owner.activeId = -1;
					}

					value.markDone();
					continue;
				}

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					ErrorLog.error(e);
				}
		}
		catch(Exception e) {
			// An exception ends the loop and the thread, and activeId is reset so no voicing stays
			// marked active.
			owner.activeId = -1;
			ErrorLog.error(e);
		}
	}
}
