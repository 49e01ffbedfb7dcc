package unnamed;

/** Event of the port channel. */
public class IndexedPair extends AppEvent {

	public IndexedPair(Object source, int kind, Object payload) {
		super(source, kind, payload);
	}
}
