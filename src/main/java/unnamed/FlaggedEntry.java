package unnamed;

public class FlaggedEntry extends AppEvent {
   public static boolean enabled2;

	/**
	 * The primary constructor.
	 * 
	 * @param title
	 * @param verbosity
	 * @param args
	 */
	public FlaggedEntry(Object title, int verbosity, Object args) {
		super(title, verbosity, args);
	}
}
