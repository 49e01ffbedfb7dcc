/*
 * Marks the project unmodified on type-3 frame events and ignores other types.
 */
package unnamed;

class StateListener implements FrameListener {

	@Override
	public void onValue(TypedElement arg) {

		try {
		
			if(arg.getType() == 3)
				ProjectIO.setModified(false);
		}catch(RuntimeException e) {
			throw e;
		}
		
	}
	
}
