package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/** Moves a ChordFunctionSlider half the way to its function's mark on every tick; stops its Timer there. */
class SlideAnimator implements ActionListener {
	final ChordFunctionSlider slider;

	SlideAnimator(ChordFunctionSlider slider) {
		this.slider = slider;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int y = slider.getY();
		slider.updatePosition();
		int target = slider.getY();
		int next = Math.abs(target - y) <= 1 ? target : y + (target - y) / 2;
		slider.setLocation(slider.getX(), next);
		if (next == target)
			((Timer) e.getSource()).stop();
	}
}
