/*
 * Base for components drawn over a TrackPane. Each instance registers itself with its owner on
 * construction and exposes the owner's view and track to subclasses. It offers no-op layout,
 * refresh, hide and show hooks for subclasses to override. Text helpers centre a string on a
 * point, shorten it to the component width with a suffix, and paint it over a one-pixel shadow.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

public abstract class OverlayComponent extends JComponent {
    private TrackPane owner;

    /**
     * Read once per drawFittedText call; any nonzero value limits shortening to a single dropped
     * character.
     */
    public static int suppress;

    public OverlayComponent(TrackPane owner) {
        this.owner = owner;
        this.owner.addChild(this);
    }

    public void layoutIn(Rectangle paneBounds) {
    }

    public void refresh() {
    }

    public void onHide() {
    }

    public void onShow() {
    }

    /**
     * The argument becomes the y coordinate while x centres this component in the owner: an owner
     * width of 400 and an own width of 100 give x 150.
     */
    protected void centerAt(int relativeX) {
        int halfWidth = this.getWidth() / 2;
        this.setBounds(this.owner.getWidth() / 2 - halfWidth, relativeX, this.getWidth(), this.getHeight());
    }

    protected TrackPane getOwner() {
        return this.owner;
    }

    protected Palette getPalette() {
        return this.owner.getView();
    }

    protected ChordVoicing getContext() {
        return this.owner.getTrack();
    }

    protected void drawShadowedText(Graphics2D g, String text, int x, int y, Color textColor, Color shadowColor) {
        // The shadow is painted first, one pixel up and left, so the text drawn next covers all
        // but its edge.
        g.setColor(shadowColor);
        g.drawString(text, x - 1, y - 1);
        g.setColor(textColor);
        g.drawString(text, x, y);
    }

    protected void drawCenteredText(Graphics2D g, String text, int y, Color textColor, Color shadowColor) {
        // Passes the horizontal middle because drawFittedText treats x as the centre of the text.
        this.drawFittedText(g, text, this.getWidth() / 2, y, textColor, shadowColor);
    }

    protected void drawFittedText(Graphics2D g, String text, int x, int y, Color textColor, Color shadowColor) {
        int trackingOpcode = suppress;
        int measuredWidth = g.getFontMetrics().stringWidth(text);

        // drop trailing characters until the text plus suffix fits the component width
        if (measuredWidth + 6 > this.getWidth()) {
            boolean checkFirst = trackingOpcode == 0;
            while (true) {
                if (checkFirst) {
                    if (measuredWidth + 6 <= this.getWidth()) {
                        text = text + trimSuffix;
                        break;
                    }
                    if (trackingOpcode != 0) {
                        break;
                    }
                    if (text.length() <= 0) {
                        text = text + trimSuffix;
                        break;
                    }
                }
                checkFirst = true;
                // Math.max keeps substring from receiving a negative end index when the text is
                // already empty.
                text = text.substring(0, Math.max(text.length() - 1, 0));
                measuredWidth = g.getFontMetrics().stringWidth(text + trimSuffix);
            }
        }

        // measuredWidth is the width last measured, including the suffix after trimming, and half
        // of it shifts x left so the string centres on x.
        this.drawShadowedText(g, text, x - measuredWidth / 2, y, textColor, shadowColor);
    }

    private static final String trimSuffix;

    static {
        // XOR-decoded with a repeating five-value key
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 125;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        trimSuffix = new String(chars).intern();
    }
}
