/*
 * Serializable record pairing a selected flag and a colour with their ColorList; the flag and
 * colour can change, but the source cannot.
 */
package unnamed;

import java.awt.Color;
import java.io.Serializable;

class SavedStyle implements Serializable {

    private static final long serialVersionUID = 5105816364109468940L;
    boolean selected;
    Color color;

    final ColorList source;

    public SavedStyle(ColorList source, boolean selected, Color color){

        this.source = source;
        this.selected = selected;
        this.color = color;
    }
}
