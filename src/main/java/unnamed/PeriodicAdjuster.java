/*
 * Runs as a timer task that loops forever, checking the timeline's position every 50 ms. When the
 * position reaches the right bound or drops to zero or below, it feeds a scaled offset to the
 * timeline's stepper. The total, steps and delta fields persist across loop turns and runs,
 * holding a weighted running sum. The loop ends only when the owner stops running or an exception
 * escapes, which is logged.
 */
package unnamed;

import java.util.TimerTask;

class PeriodicAdjuster extends TimerTask {
	
	Integer total = null;
	int steps = 0; int delta = 0;

	final Timeline owner;
	
	PeriodicAdjuster(Timeline tl) {
		owner = tl;
	}

	@Override
	public void run() {
		
		try {
		
			boolean ss = MainWindow.singleStep;
			
			int duration = 50;
			int targetPosition;
			int lastPosition = 0;
			float stepSize = 8;
			// In single-step mode the first pass skips the running check, so it runs once even if
			// the owner is stopped.
			boolean skipRunningCheck = ss;
			
			do {
				
				// Stop once the owner is no longer running
				if (!skipRunningCheck && !owner.running)
					return;
				
				// The right bound sits 17 pixels inside the body width; for example, a width of
				// 800 gives 783.
				targetPosition = UiLayout.bodySize.width - 10 - 7;

				boolean checkLowerBound = Timeline.getPosition(owner) < targetPosition;

				if (!checkLowerBound) {
					
					if (total == null || total <= 0) {
						
						total = targetPosition;
						steps = delta = 0; //Resetting for the new task
						
					}
					
					delta = Timeline.getPosition(owner) - targetPosition;
					steps ++;
					// For example, position 790 with bound 783 gives delta 7, and on a fresh start
					// total becomes 783 + 1 * 7 = 790.
					total += steps * delta;
					
					// The stepper receives delta times 8, for example 56 for delta 7.
					if(owner.stepper.advance((int)(delta * stepSize))) {
						
						Timeline.setPosition(owner, Timeline.getPosition(owner));
						
						// In single-step mode a successful advance also lets the lower-bound
						// branch run in the same pass.
						if (ss)
							checkLowerBound = true;
						
					}
					
				}
				
				if (checkLowerBound && Timeline.getPosition(owner) <= 0) {
					
					if (total == null || total >= targetPosition) {
						
						total = 0;
						steps = delta = 0; //Resetting for the new task
						
					}
						
					// lastPosition is never updated, so delta equals the current position, which
					// is zero or negative here.
					delta = Timeline.getPosition(owner) - lastPosition;
					steps ++;
					total += steps * delta;
					
					if (owner.stepper.advance((int)(delta * stepSize)))
						Timeline.setPosition(owner, Timeline.getPosition(owner));
					
				}
				
				//Wait before checking the position again
				try {
					Thread.sleep(duration);
				} catch (InterruptedException e) {
					
					ErrorLog.error(e);
					
				}
				
				skipRunningCheck = false;
				
			} while (true);
			
		} catch (Exception ex) {
		
			ErrorLog.error(ex);
			
		}

	}


}
