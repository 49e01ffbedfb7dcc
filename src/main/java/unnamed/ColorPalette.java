/*
 * Maps a position within a range to one of 35 precomputed HSB colors, whose hue falls linearly
 * from 0.333 toward 0; the static initializer fills the table before getColor can run.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;

class ColorPalette {
  private static ArrayList<Color> colors;

  static {
    initColors ();
  }

  private static Color createColor (final int index, final int max) {
    float hue = 0.333F + (-0.333f / max) * index;
    return Color.getHSBColor (hue, 0.9f, 0.9f);
  }

  private static void initColors () {
    colors = new ArrayList<Color> (35);
    for (int i = 0; i < 35; i++) {
      colors.add (createColor (i, 35));
    }
  }

  public static Color getColor (int index, int max) {
    return colors.get (indexFor (index, max));
  }

  private static int indexFor (int i, int max) {
    // Scales i onto 0..34 and clamps it, so i=5, max=10 gives index 17, and out-of-range values
    // pin to the first or last color.
    int index = (int) ((float) (i * 35) / max);
    return Math.min (35 - 1, Math.max (0,  index));
  }
}
