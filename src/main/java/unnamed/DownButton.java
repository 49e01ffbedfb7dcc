/*
 * Image button placed 5 pixels from the left and 16 above the bottom of a dial widget; a click
 * asks the dial to decrement and notify.
 */
package unnamed;

import java.awt.event.MouseEvent;

public class DownButton extends OverlayImageButton
{
  DialWidget parent;
  private boolean clicked;

  public DownButton(TrackPane paramTrackPanel, DialWidget paramDialWidget)
  {
    super(paramTrackPanel, UiLayout.uiImage42, UiLayout.uiImage43, UiLayout.uiImage44, "");
    this.parent = paramDialWidget;
    setLocation(5, paramDialWidget.getHeight() - 16);
  }

  @Override
  public void refresh()
  {
    this.clicked = false;
  }

  @Override
  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    try
    {
      // Only the first click after a refresh reaches the dial; later clicks are ignored until
      // refresh clears the flag.
      if (!this.clicked)
      {
        this.parent.decrementAndNotify();
        this.clicked = true;
      }
      return;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
  }
}
