package unnamed;

import java.util.EventListener;

public interface ChangeListener2 extends EventListener
{
	public abstract void stateChanged(final ValueDescriptor o);
}
