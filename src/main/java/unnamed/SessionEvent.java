/*
 * AppEvent subtype that only passes its two data objects and kind to AppEvent.
 */
package unnamed;

public class SessionEvent extends AppEvent {	

	public SessionEvent(Object data0, int kind, Object data1) {
		super(data0, kind, data1);
	}

}
