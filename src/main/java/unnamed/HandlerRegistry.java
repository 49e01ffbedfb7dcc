/*
 * Register fills two parallel lists, so the address at index i belongs to the listener at index i.
 * Dispatch walks bundles recursively and calls every listener whose address equals a message's
 * method name, in the order they were registered.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hands each received OSC message to the listeners registered for its address; a bundle's messages get the
 * bundle's time.
 */
public class HandlerRegistry {

	private final List<String> addresses = new ArrayList<String>();
	private final List<DateListener> listeners = new ArrayList<DateListener>();

	public synchronized void register(String address, DateListener listener) {
		addresses.add(address);
		listeners.add(listener);
	}

	public void dispatch(ResourceLoader packet) {
		dispatch(packet, null);
	}

	/**
	 * Each bundle passes its own date to its children, so nested bundles use the innermost date. A
	 * message dispatched on its own gets null. Any packet that is not a bundle is cast to
	 * MethodCall.
	 */
	private synchronized void dispatch(ResourceLoader packet, Date date) {
		if (packet instanceof CompositeElement) {
			CompositeElement bundle = (CompositeElement) packet;
			for (ResourceLoader child : bundle.getChildren())
				dispatch(child, bundle.getDate());
			return;
		}
		MethodCall call = (MethodCall) packet;
		for (int i = 0; i < listeners.size(); i++)
			if (addresses.get(i).equals(call.getMethodName()))
				listeners.get(i).handleDate(date, call);
	}
}
