/*
 * When a call's method name equals lookupKey, reads its first parameter's text as a Double and
 * dispatches it inside a StatusText.
 */
package unnamed;

import java.util.Date;

class DoubleValueListener implements DateListener {

	final AppMain parent;

	DoubleValueListener(final AppMain parent){

		this.parent = parent;
	}

	static final String lookupKey = "".intern();

	@Override
	public void handleDate(final Date date, final MethodCall call){

		if( call.getMethodName().equals(lookupKey) ){

			// A non-numeric first parameter throws NumberFormatException, and an empty parameter
			// array throws an index error.
			final Double d =
				Double.valueOf( call.getParams()[0].toString() );
			EventBus.dispatchSession( new StatusText(this, 8, d) );
		}
	}

}
