/*
 * Sequence editor that sends incoming ChordEditEvents down two paths: removals (kind 3) are
 * applied at once on the caller's thread, and every other event is offered to a
 * ConcurrentLinkedQueue. The constructor starts a daemon thread running a QueueWorker that is
 * handed this instance, so callers and that thread share the queue and activeId.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageQueue extends SequenceEditor implements ControlListener {
	
	private Thread worker;
	int activeId = -1;
	ConcurrentLinkedQueue<ChordEditEvent> queue = new ConcurrentLinkedQueue<ChordEditEvent>();

	private static final String THREAD_NAME = unscramble("");

	/**
	 * Restores a string constant that is stored XOR-scrambled.
	 */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 122;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	protected void onSequenceEvent(ChordEditEvent e) {
		super.onSequenceEvent(e);
	}

	public MessageQueue(ElementList song, AppContext context) {
		super(song, context);
		startWorker();
		
	}

	@Override
	public void accept(ChordEditEvent e) {
		// Kind 3 carries the removed chord's index as an Integer payload. Queued events for that
		// index are purged first, and the == below unboxes the payload, so it compares values, not
		// references.
		if(e.getKind() == 3) {
			removeMessagesFor((Integer)e.getPayload());
			if((Integer)e.getPayload() == activeId) {
				reset();
				removeChordAt((Integer)e.getPayload());
			} else {
				setBusy(true);
				removeChordAt((Integer)e.getPayload());
				setBusy(false);
			}
		} else {
			queue.offer(e);
		}
	}

	
	private void startWorker() {
		worker = new Thread(new QueueWorker(this), THREAD_NAME);
		worker.setDaemon(true);
		worker.start();
	}

	private void removeMessagesFor(int patternIndex) {
		for(Iterator<ChordEditEvent> i = queue.iterator(); i.hasNext();) {			
			// The source of every queued event must be a ChordVoicing, or this cast throws.
			ChordVoicing entry = (ChordVoicing) i.next().getSource();
			if(entry.getIndex() == patternIndex) {
				i.remove();
			}			
		}
		
	}

	private synchronized void setBusy(boolean b) {
		if(b) {
			WorkState.busy = true;
		} else {
			WorkState.busy = false;
		}
	}

	private void reset() {
		WorkState.update(true);
		activeId = -1;
	}

}
