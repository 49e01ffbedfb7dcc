/*
 * Overlay button near the dial's bottom-right corner that increments the dial once per refresh
 * cycle.
 */
package unnamed;

import java.awt.event.MouseEvent;

public class UpButton extends OverlayImageButton {
   
	DialWidget parent;

    public UpButton(TrackPane tc, DialWidget p) {
        super(tc, UiLayout.uiImage39,
                UiLayout.uiImage40,
                UiLayout.uiImage41,
                "");

        parent = p;
        
        // The position comes from the dial's current size, so the dial must already be sized.
        setLocation(p.getWidth() - 16 - 4, p.getHeight() - 16);
     }
    
    private boolean clicked;
  
    @Override
    public void refresh() {
    	clicked = false;
    }
  
    @Override
    public void mouseClicked(MouseEvent e) {
    	// Later clicks are ignored until refresh clears the flag.
    	if (!clicked) {
    		parent.incrementAndNotify();
    		clicked = true;
    	}
    }
   
}
