/*
 * Checked exception a decoder throws, built empty, with a message, or with a message and cause;
 * state is a static int shared by every instance.
 */
package unnamed;

public class DecoderException extends Exception {
    private static final long serialVersionUID = 1L;
    public static int state;
    
    public DecoderException() {
        super();
    }
    
    public DecoderException(String message) {
        super(message);
    }
    
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }

}
