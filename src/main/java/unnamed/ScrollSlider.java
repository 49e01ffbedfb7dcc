/*
 * A 60-pixel-high strip that holds a timeline ruler above a track overview. It paints a
 * translucent thumb and a marker image at the current position, and it turns clicks into
 * scroll-model values. Its width follows UiLayout.bodySize, the thumb width follows zoom changes,
 * and most mouse events are passed straight to the ScrollBarModel.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ScrollSlider
        extends JComponent
        implements ScaleListener, MouseListener, MouseMotionListener {

    private TimelinePanel ruler;
    private TrackOverview marker;
    private ScrollBarModel slider;
    private double position;
    private Rectangle thumb;

    public ScrollSlider(JPanel event, ScrollBarModel slider, ElementList o) {
        this.slider = slider;
        add(ruler = new TimelinePanel(event, o));
        add(marker = new TrackOverview());
        // Places the overview just below the separator line that is drawn at y 20.
        marker.setLocation(0, 21);
        final int height = 60;
        this.position = 0;
        this.thumb = new Rectangle(0, 0, 0, height);
        // The height must be set before layoutChildren, which keeps each component's current
        // height and changes only its width.
        setSize(0, height);
        layoutChildren();
        addMouseListener(this);
        addMouseMotionListener(this);
        UiLayout.addScaleListener(this);
    }

    public void onResize(Dimension newSize) {
        layoutChildren();
    }

    public void setThumbX(int value) {
        this.thumb.x = value;
        repaint();
    }

    @Override
    public void onZoomChanged(double d) {
        double ratio = (UiLayout.bodySize.getWidth() / UiLayout.zoomX);
        // Thumb width is bodyWidth / viewRatio * (bodyWidth / zoomX). A width of 1000, a view
        // ratio of 4 and a zoomX of 2000 give 250 * 0.5 = 125.
        this.thumb.width = (int) (UiLayout.bodySize.getWidth() / UiLayout.getViewRatio() * ratio);
        repaint();
    }

    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        g.setColor(UiLayout.colorGray43);
        g.drawLine(0, 20, getWidth(), 20);
        g.setColor(UiLayout.colorAccentTranslucent);
        g.fillRect(thumb.x, 0, thumb.width - 1, thumb.height);
        g.setColor(UiLayout.colorAccentSolid);
        g.drawRect(thumb.x, 0, thumb.width - 1, thumb.height - 1);
        double ratio = (UiLayout.bodySize.getWidth() / UiLayout.zoomX);
        // The position is scaled by the same ratio, so position 400 with ratio 0.5 is drawn at x
        // 196.
        g.drawImage(UiLayout.tabCenterImage, (int) (this.position * ratio) - 4, 1, this);
    }

    private void layoutChildren() {
		List<JComponent> axes = new ArrayList<>();
		axes.add(this);
		axes.add(ruler);
		axes.add(marker);
		for (JComponent component : axes) {
			int height = component.getHeight();
			// Each component is stretched to the body width while keeping its own current height.
			component.setSize(UiLayout.bodySize.width, height);
			component.setMinimumSize(new Dimension(UiLayout.bodySize.width, height));
			component.setMaximumSize(new Dimension(UiLayout.bodySize.width, height));
			component.setPreferredSize(new Dimension(UiLayout.bodySize.width, height));
		}
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only clicks below the ruler and outside the thumb move the view.
        if (e.getY() > 20) {
            if (!thumb.contains(e.getPoint())) {
                if (MainWindow.getInstance().getSession().isConnected()) {
                    EventBus.dispatchSession(new StatusText(this, 7,
                            Boolean.valueOf(false)));
                }
				// Centers the thumb on the click and maps pixels to model units. x 500, a thumb of
				// 100, a maximum of 10000 and a width of 1000 give (500 - 50) * 10 = 4500.
				int t = (int) ((e.getX()
						- (thumb.width / 2))
						* (slider.getMaximum() / (double) UiLayout.bodySize.width));
				slider.setValue(t);
			}
		}
	}

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Press, release, drag, move and exit are relayed to the model, but enter is not.
        slider.relayMouseEvent(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        slider.relayMouseEvent(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        slider.relayMouseEvent(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        slider.relayMouseMotionEvent(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        slider.relayMouseMotionEvent(e);
    }

    public void setPosition(double position) {
        this.position = position;
        repaint();
    }
}
