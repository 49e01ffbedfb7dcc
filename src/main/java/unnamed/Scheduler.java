package unnamed;

import java.util.ArrayList;

import javax.swing.Timer;

public class Scheduler {
	public static boolean active;

	public static void init() {
	}

	// starts the timer once a second narrow pane is found; while active is set
	// nothing is counted and AppEvent.enabled is flipped instead
	public static void processItems(ArrayList<TrackPane> list) {
		boolean wasActive = active;
		boolean startTimer = false;
		int activeCount = 0;

		if (wasActive) {
			AppEvent.enabled = !AppEvent.enabled;
		}
		for (TrackPane p : list) {
			boolean success = p.isNarrow();
			if (success && !wasActive) {
				if (activeCount > 0) {
					startTimer = true;
				}
				++activeCount;
			}
		}
		if (startTimer) {
			Timer timerTwo = new Timer(3000, new TimerStopper());
			timerTwo.start();
		}
	}

	public static int LEVEL_ONE = 1;
	public static int LEVEL_TWO = 2;
	public static int LEVEL_THREE = 3;
	public static int LEVEL_FOUR = 4;
	public static int LEVEL_FIVE = 5;
	public static int LEVEL_SIX = 6;
	public static int LEVEL_SEVEN = 7;
	public static int LEVEL_EIGHT = 8;
	public static int LEVEL_NINE = 9;
	public static int LEVEL_TEN = 10;
	public static int LEVEL_ELEVEN = 11;
	public static int LEVEL_TWELVE = 12;

	// starts the timer when an element from index 2 on conflicts with the one
	// before it
	public static void checkList(ElementList list) {
		if (!active) {
			boolean errorResult = false;
			for (int i = 2; i < list.size(); i++) {

				boolean result = list.get(i).conflictsWith(list.get(i - 1));
				if (result) {
					errorResult = true;
				}

			}
			if (errorResult) {
				Timer timerTwo = new Timer(4000, new TimerStopper());
				timerTwo.start();
			}

			if (AppEvent.enabled)
				active = !active;

		}

	}

	public static void shutdown() {

	}

}
