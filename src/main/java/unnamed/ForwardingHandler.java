package unnamed;

class ForwardingHandler implements ValueListener3 {

	final WorkerTask owner;
	
	ForwardingHandler(WorkerTask ia) {
		
		owner = ia;
		
	}

	@Override
	public void accept(StatefulPart context) {

		WorkerTask.getOwner(owner).worker.requestFrame();
		
	}
	
}
