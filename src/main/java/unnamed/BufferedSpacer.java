/*
 * A transparent, double-buffered, zero-height component of fixed width placed at a given vertical
 * offset.
 */
package unnamed;

import javax.swing.JComponent;

public class BufferedSpacer extends JComponent {
    protected BufferedSpacer(final int width, final int top) {
        super();

        setDoubleBuffered(true);
        setOpaque(false);
        setSize(width, 0);
        setLocation(0, top);
    }

}
