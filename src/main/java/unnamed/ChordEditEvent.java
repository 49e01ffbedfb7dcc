/*
 * A timeline chord edit with a numeric kind and payload, a one-way done flag, and a short label
 * for its kind taken from a table unmasked once at class load.
 */
package unnamed;

/**
 * 
 * An edit of a chord of the timeline (kind 3 removes one)
 * 
 * 
 */
public class ChordEditEvent extends AppEvent {
	
    /**
     * Starts false and is only ever set to true, so an event marked done stays done.
     */
    private boolean done = false;
    
    public ChordEditEvent(Object source, int kind, Object payload) {
        super(source, kind, payload);
    }
    
    public void markDone() {
        done = true;
    }
    
    public boolean isDone() {
        return done;
    }

	private static final String[] strings;
    static {
        String[] a = { "", "", "", "", "" };
        // each entry is stored XOR-masked and decoded once here
        for (int ai = 0; ai < a.length; ai++) {
            char[] ac = a[ai].toCharArray();
            for (int i = 0; i < ac.length; i++) {
                int mask;
                switch (i % 5) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 104;
                    break;
                default:
                    mask = 95;
                    break;
                }
                ac[i] = (char) (ac[i] ^ mask);
            }
            a[ai] = new String(ac).intern();
        }
        strings = a;
    }
    
    /**
     * Kinds 0 to 3 map to entries 3, 4, 0 and 1 of the table; any other kind gets entry 2.
     */
    public String describe() {
        switch (getKind()) { 
        case 0:
            return strings[3];
        case 1:
            return strings[4];
        case 2:
            return strings[0];
        case 3:
            return strings[1];
        default:
            return strings[2];
        }
    }
}
