package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.Timer;

/**
 * The timeline's horizontal scroll bar (drawn by StyledScrollBarUI). A double click eases the zoom in
 * towards its maximum (EaseAnimator) around the point clicked; at the maximum it shows the whole song again.
 * While no song is open (the bar is disabled) it does nothing.
 */
public class KineticScrollBar extends JScrollBar {
	Timer flingTimer;
	private double anchor;

	public KineticScrollBar() {
		super(HORIZONTAL);
		setUI(new StyledScrollBarUI(this));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && getWidth() > 0 && isEnabled())
					easeZoom((double) e.getX() / getWidth());
			}
		});
	}

	/** The point (fraction of the song) the animated zoom keeps in the middle of the view. */
	public double getAnchor() {
		return anchor;
	}

	public void easeZoom(double anchor) {
		this.anchor = anchor * UiLayout.bodySize.getWidth();
		if (flingTimer != null)
			flingTimer.stop();
		if (UiLayout.getZoomLevel() >= Math.min(UiLayout.getMaxZoom(), 12)) {
			UiLayout.applyZoom(UiLayout.minZoom);
			return;
		}
		flingTimer = new Timer(15, new EaseAnimator(this));
		flingTimer.start();
	}
}
