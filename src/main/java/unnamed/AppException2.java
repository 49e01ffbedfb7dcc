package unnamed;

public class AppException2 extends Exception {
    private static final long serialVersionUID = 1L;
    public static int state;
    
    public AppException2() {
        super();
    }
    
    public AppException2(String message) {
        super(message);
    }
    
    public AppException2(String message, Throwable cause) {
        super(message, cause);
    }

}
