/*
 * On every resize, asks the canvas to reapply its scroll bar's position and repaint, so the note
 * view follows the new height.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CanvasResizeHandler extends ComponentAdapter {

  CanvasResizeHandler(Canvas canvas) {
    super();
    this.canvas = canvas;
  }

  /**
   * Let the canvas react when it's resized.
   */
  public void componentResized(ComponentEvent event) {
    canvas.onResize();
  }

  final Canvas canvas;

}
