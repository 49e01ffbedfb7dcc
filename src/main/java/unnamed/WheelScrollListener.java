/*
 * Scrolls the AutoPlayer when the wheel turns with Shift held, then dispatches a StatusText event.
 * Without Shift it does nothing.
 */
package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelScrollListener
  implements MouseWheelListener
{
  final AutoPlayer view;

  WheelScrollListener(AutoPlayer paramAutoPlayer)
  {
    this.view = paramAutoPlayer;
  }

  public void mouseWheelMoved(MouseWheelEvent paramMouseWheelEvent)
  {
    if (paramMouseWheelEvent.isShiftDown()) {
      // The distance is rotation times zoom times 5, truncated; for example, one notch at zoom 2.0
      // scrolls by 10.
      this.view.scrollBy((int)(paramMouseWheelEvent.getWheelRotation() * UiLayout.getZoomLevel() * 5.0D));
      EventBus.dispatchSession(new StatusText(this, 7, Boolean.valueOf(false)));
    }
  }
}
