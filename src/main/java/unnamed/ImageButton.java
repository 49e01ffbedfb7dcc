/*
 * Draws a button as one image from the classpath, sized exactly to that image. The constructor
 * loads the art under a shared path prefix, falls back to UiLayout's blank image when nothing is
 * found, and sets the hand cursor. Painting and all three size queries then read the same image
 * field.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;

@SuppressWarnings("serial")
public class ImageButton extends JButton {

    BufferedImage image;
    public static final Cursor handCursor;

    public ImageButton(String resource) {
        try {
            // The path is the static prefix followed by the given name, and it is looked up
            // through UiLayout's class rather than this one.
            java.net.URL res = UiLayout.class.getResource(resourcePrefix + resource);
            image = res != null ? ImageIO.read(res) : null;
            if (image == null) image = (BufferedImage) UiLayout.blankImage(); // missing art: a blank placeholder
            setCursor(handCursor);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    protected void paintComponent(Graphics g) {
        // The image is drawn at the origin with no scaling, and the default button painting is
        // skipped entirely, so no border, text or pressed look appears.
        g.drawImage(image, 0, 0, null);
    }

    /**
     * Preferred, minimum and maximum sizes all equal the image size, so a layout can neither
     * stretch nor shrink the button.
     */
    public Dimension getPreferredSize() {
        return new Dimension(image.getWidth(), image.getHeight());
    }

    public Dimension getMinimumSize() {
        return new Dimension(image.getWidth(), image.getHeight());
    }

    public Dimension getMaximumSize() {
        return new Dimension(image.getWidth(), image.getHeight());
    }

    private static final String resourcePrefix;

    static {
        // decodes the obfuscated resource prefix
        char[] chars = "".toCharArray();
        // Each character is XORed with a key that repeats every five positions, then the result is
        // interned.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 11;
                break;
            case 1:
                mask = 116;
                break;
            case 2:
                mask = 10;
                break;
            case 3:
                mask = 69;
                break;
            default:
                mask = 77;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        resourcePrefix = new String(chars).intern();

        // The cursor is created once per class and shared by every button.
        handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    }
}
