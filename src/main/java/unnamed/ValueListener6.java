package unnamed;

import java.util.EventListener;

public interface ValueListener6 extends EventListener {
    public void onValue(TypedElement n);
}
