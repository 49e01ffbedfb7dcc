/*
 * On each change of the blue slider, writes the slider's value into the blue label and repaints
 * the TimelinePanel in the colour mixed from all three sliders.
 */
package unnamed;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The blue slider of ColorSettingsDialog: shows its value and colours the TimelinePanel. */
class BlueSliderListener implements ChangeListener {
    final ColorSettingsDialog owner;

    BlueSliderListener(final ColorSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(final ChangeEvent event) {
        ColorSettingsDialog.getBlueLabel(this.owner).setText(Integer.toString(ColorSettingsDialog.getBlueSlider(this.owner).getValue()));
        // The colour is rebuilt from the red, green and blue sliders' current values, so moving
        // blue alone keeps the other two channels.
        ColorSettingsDialog.getTimelinePanel(this.owner).setColor(new Color(ColorSettingsDialog.getRedSlider(this.owner).getValue(), ColorSettingsDialog.getGreenSlider(this.owner).getValue(), ColorSettingsDialog.getBlueSlider(this.owner).getValue()));
    }
}
