/*
 * Event listener that is passed each TypedElement value through onValue.
 */
package unnamed;

import java.util.EventListener;

public interface FrameListener extends EventListener {
    public void onValue(TypedElement n);
}
