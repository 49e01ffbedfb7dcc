/*
 * Starts a move drag from a toolbar toggle button when a drag gesture is recognized. The drag
 * carries a FileListTransferable and uses a ResetDragListener, given the button, as its drag
 * source listener.
 */
package unnamed;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.JToggleButton;

class ToggleDragListener implements DragGestureListener 
{
   private final JToggleButton toggleButton;
   final ToolbarPanel owner;
   
   ToggleDragListener (ToolbarPanel owner, JToggleButton button)
   {
      this.owner = owner;
      this.toggleButton = button;
   }
   
   @Override
   public void dragGestureRecognized (DragGestureEvent dge)
   {
      // A disabled button ignores the gesture, so no drag starts.
      if (this.toggleButton.isEnabled())
      {
         dge.startDrag (DragSource.DefaultMoveDrop, 
               new FileListTransferable(), 
               new ResetDragListener(this, this.toggleButton));
      }
   }
}
