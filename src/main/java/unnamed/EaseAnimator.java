package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class animates an easing transition of the zoom level.
 */
class EaseAnimator implements ActionListener {

	double startValue;
	double distance;
	double duration;
	double elapsed;

	final KineticScrollBar owner;

	EaseAnimator(KineticScrollBar owner) {
		this.owner = owner;
		startValue = UiLayout.getZoomLevel();
		distance = UiLayout.getMaxZoom() - UiLayout.getZoomLevel();
		duration = 810;
		elapsed = 0;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		if (!UiLayout.isLargeZoom()) {

			double valueToSet = 0;

			double decimal = elapsed / duration;

			if ((decimal / 2.0) < 1) {
				valueToSet = (distance / 2 * Math.pow(decimal, 2) + startValue);
			} else {
				valueToSet = -distance / 2 * (decimal - 1) * (decimal - 3) - 2
						+ startValue;
			}
			
			UiLayout.applyZoom(valueToSet);

			// Center the scroll model on the anchor scaled by the new zoom.
			owner.getModel().setValue((int) ((owner.getAnchor() * valueToSet) - 
					owner.getModel().getExtent() / 2.0));

			elapsed += 15;
		} else {
			owner.flingTimer.stop();
			owner.flingTimer = null;
		}		
	}	
}
