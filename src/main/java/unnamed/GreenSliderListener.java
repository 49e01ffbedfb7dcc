/*
 * Reacts to the green slider of a ColorSettingsDialog. It writes the prefix and the green value
 * into the green label, then sets the timeline panel's colour from all three sliders.
 */
package unnamed;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GreenSliderListener implements ChangeListener {
    final ColorSettingsDialog owner;
    /**
     * Label prefix, decoded once at class load.
     */
    private static final String labelPrefix;
    static {
    	final char[] strArr = "".toCharArray();
    	for (int i = 0; i < strArr.length; i++) {
    		final char check;
    		switch (i%5) {
    		case 0: 
    			check = 'Q';
    			break;
    		case 1:
    			check = ' ';
    			break;
    		case 2:
    			check = 'w';
    			break;
    		case 3:
    			check = 'a';
    			break;
    		default:
    			check = 'v';
    			break;
    				
    		}
    		strArr[i] = ((char) (strArr[i] ^ check));
    	}
    	labelPrefix = new String(strArr).intern();
    }
    
    GreenSliderListener(final ColorSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(final ChangeEvent event) {
        // The label reads as the prefix followed by the slider value; a value of 128 appends
        // "128".
        ColorSettingsDialog.getGreenLabel(this.owner).setText(labelPrefix + Integer.toString(ColorSettingsDialog.getGreenSlider(this.owner).getValue()));
        // Red and blue are read again here, so the preview follows all three sliders. Color throws
        // IllegalArgumentException if any value lies outside 0 to 255.
        ColorSettingsDialog.getTimelinePanel(this.owner).setColor(new Color(ColorSettingsDialog.getRedSlider(this.owner).getValue(), ColorSettingsDialog.getGreenSlider(this.owner).getValue(), ColorSettingsDialog.getBlueSlider(this.owner).getValue()));
    }
}
