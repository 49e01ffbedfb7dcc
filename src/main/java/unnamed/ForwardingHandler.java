/*
 * Forwards each chord-edit event to the owner's worker as a frame request, ignoring the event
 * itself.
 */
package unnamed;

class ForwardingHandler implements ControlListener {

	final ImageAnimator owner;
	
	ForwardingHandler(ImageAnimator ia) {
		
		owner = ia;
		
	}

	@Override
	public void accept(ChordEditEvent context) {

		ImageAnimator.getOwner(owner).worker.requestFrame();
		
	}
	
}
