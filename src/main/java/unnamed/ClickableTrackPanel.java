/*
 * A fading image button placed in a track pane; a click asks, through the event bus, for a chord
 * edit over the owner's current view range.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class ClickableTrackPanel extends FadeImagePanel {

    public ClickableTrackPanel(TrackPane context) {
        super(context, UiLayout.uiImage34, UiLayout.uiImage35, UiLayout.uiImage36);
    }

    @Override
    public void layoutIn(Rectangle component) {
        // Centres the button at about a tenth of the component height, e.g. a 480-pixel-high
        // component gives y = 50, with the cast truncating any fraction.
        int y = (int) (component.height * 0.10416666666666667D);
        this.centerAt(y);
    }

    @Override
    public void mouseClicked(MouseEvent paramMouseEvent) {
        ChordEditEvent go = new ChordEditEvent(getContext(), 0, new Integer[]{getOwner().getView().startIndex, getOwner().getView().spanIndex});
        EventBus.dispatchControl(go);

    }
}
