package unnamed;

import java.util.Timer;

/**
 * Keeps the playhead of a scrolling view in sight: while it runs, a PeriodicAdjuster scrolls the view (the stepper)
 * when the playhead position leaves the visible width.
 */
class Timeline {

	/** What scrolls the view by a number of pixels; true if it moved. */
	interface Stepper {
		boolean advance(int pixels);
	}

	boolean running;
	final Stepper stepper;
	private int position;
	private Timer timer;

	Timeline(Stepper stepper) {
		this.stepper = stepper;
	}

	static int getPosition(Timeline timeline) {
		return timeline.position;
	}

	static void setPosition(Timeline timeline, int position) {
		timeline.position = position;
	}

	void start() {
		if (running)
			return;
		running = true;
		timer = new Timer(true);
		timer.schedule(new PeriodicAdjuster(this), 0);
	}

	void stop() {
		running = false;
		if (timer != null)
			timer.cancel();
	}
}
