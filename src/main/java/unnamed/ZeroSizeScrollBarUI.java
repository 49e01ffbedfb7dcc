/*
 * A scroll bar look with no arrow buttons: both arrows are replaced by buttons fixed at 0 by 0.
 * The track is painted as a light gray outline and the thumb as a light gray fill.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class ZeroSizeScrollBarUI extends BasicScrollBarUI {

    @Override
    protected JButton createIncreaseButton(int param) {
        return createZeroSizeButton();
    }

    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
        // The origin is moved to the rectangle's corner and moved back afterwards, so the shared
        // Graphics is left as it was received.
        g.translate(r.x, r.y);
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(0, 0, r.width - 1, r.height - 1);
        g.translate(-r.x, -r.y);
    }

    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle r) {
        g.translate(r.x, r.y);
        g.setColor(Color.LIGHT_GRAY);
        // Filling width-1 by height-1 leaves the rightmost column and bottom row of pixels
        // unpainted.
        g.fillRect(0, 0, r.width - 1, r.height - 1);
        g.translate(-r.x, -r.y);
    }

    private JButton createZeroSizeButton() {
        final JButton jbutton = new JButton();
        // Preferred, minimum and maximum sizes are all zero, so the scroll bar's layout gives the
        // arrows no room.
        jbutton.setPreferredSize(new Dimension(0, 0));
        jbutton.setMinimumSize(new Dimension(0, 0));
        jbutton.setMaximumSize(new Dimension(0, 0));
        return jbutton;
    }

    @Override
    protected JButton createDecreaseButton(int param) {
        return createZeroSizeButton();
    }
}
