package unnamed;

class StateListener implements ValueListener6 {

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
