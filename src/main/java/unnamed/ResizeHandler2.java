package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeHandler2 extends ComponentAdapter {

  ResizeHandler2(Canvas canvas) {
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
