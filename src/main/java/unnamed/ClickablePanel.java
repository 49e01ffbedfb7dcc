/*
 * Panel drawn with three UI images that centers itself relative to its area and, on click,
 * dispatches a chord-edit event carrying the context's current value.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class ClickablePanel extends FadeImagePanel {

  public ClickablePanel(TrackPane trackPane) {
    super(trackPane, UiLayout.uiImage31, UiLayout.uiImage32, UiLayout.uiImage33);
  }

  @Override
  public void layoutIn(Rectangle availableArea) {
    // For a 320-pixel-high area this centers at 50.
    centerAt((int)(availableArea.height * .15625));
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    EventBus.dispatchControl(new ChordEditEvent(this, 3, Integer.valueOf(getContext().getValue())));
  }

} // ClickablePanel
