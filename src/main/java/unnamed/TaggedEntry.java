package unnamed;

/** Event of the bank channel: kind 0 stops the chord preview, kind 1 carries [ChordType, Key] to preview. */
public class TaggedEntry extends AppEvent {

	public TaggedEntry(Object source, int kind, Object payload) {
		super(source, kind, payload);
	}
}
