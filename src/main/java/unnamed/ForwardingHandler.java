package unnamed;

class ForwardingHandler implements ValueListener3 {

	final ImageAnimator owner;
	
	ForwardingHandler(ImageAnimator ia) {
		
		owner = ia;
		
	}

	@Override
	public void accept(ChordEditEvent context) {

		ImageAnimator.getOwner(owner).worker.requestFrame();
		
	}
	
}
