/*
 * Transparent, double-buffered component that paints only a shared image, stretched to its full
 * width in a 3-pixel strip along its bottom edge.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JComponent;

public class ImageBar extends JComponent {

    protected ImageBar(int width, int height){
        setDoubleBuffered(true);
        setOpaque(false);
        setSize(width, height);
    }

    @Override
    protected void paintComponent(Graphics gr) {

        gr.drawImage(UiLayout.uiImage53, 0, getHeight()-3, getWidth(), 3, this);
    }
}
