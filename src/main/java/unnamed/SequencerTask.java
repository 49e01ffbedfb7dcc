/*
 * Runnable that flushes and resets the Tracker, logs one decoded message under the sequencer
 * category, then starts the context's sequencer. Any exception from logging or starting is passed
 * to ErrorLog rather than thrown.
 */
package unnamed;

class SequencerTask implements Runnable {

	private final AppContext context;
	
	private static final String strings;
	
	static {
		String strings_ = decode("");
		
		strings = strings_;
	}

	// strings are stored XOR-encoded and decoded when the class is loaded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 5) {
			case 0:
				key = 74;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 95;
				break;
			case 3:
				key = 92;
				break;
			default:
				key = 49;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	SequencerTask(AppContext context) {

		super();
		this.context = context;

	}
	
	
	@Override
	public void run() {

		// These calls sit outside the try, so a failure here propagates and the sequencer is never
		// started.
		Tracker.instance.flush();
		Tracker.instance.reset();
		
		try {
		ErrorLog.log(strings, LogCategory.LOG_SEQUENCER);
		
		context.getSequencer().start();
		
		}catch(Exception e) {
			
			ErrorLog.error(e);
		}
	}

	
}
