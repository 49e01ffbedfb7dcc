/*
 * Keeps the colour dialog in step with its sliders. On each change of the red slider, it writes
 * the prefix followed by the red value into the red label. It then builds a Color from the red,
 * green and blue slider values and passes it to the timeline panel.
 */
package unnamed;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RedSliderListener implements ChangeListener {

  final ColorSettingsDialog owner;
  private static final String prefix;

  // the label prefix is stored XOR-masked and decoded once here
  static {
    String source = "", dest;
    char[] chars = source.toCharArray ();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
        key = 0x9;
        break;
        case 1: 
        key = 126; break;
        case 2:
        key = 0x3a;
        break;
        case 3: 
        key = 16; break;
        default:
        key = 0x1d;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    dest = new String (chars).intern ();
    prefix = dest;
  }

  RedSliderListener (ColorSettingsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void stateChanged (ChangeEvent event) {
    ColorSettingsDialog.getRedLabel (owner).setText (
        prefix + 
        Integer.toString (ColorSettingsDialog.getRedSlider (owner).getValue ()));
    // All three sliders are read on every change; the Color constructor throws
    // IllegalArgumentException if any value lies outside 0 to 255.
    ColorSettingsDialog.getTimelinePanel (owner).setColor (new Color (
        ColorSettingsDialog.getRedSlider (owner).getValue (),
        ColorSettingsDialog.getGreenSlider (owner).getValue (),
        ColorSettingsDialog.getBlueSlider (owner).getValue ()));
  }
}
