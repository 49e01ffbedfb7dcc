package unnamed;

/** Event of the tempo-event channel: a settings change, payload {name, value}. */
public class DefaultHolder extends AppEvent {

	public DefaultHolder(Object source, int kind, Object payload) {
		super(source, kind, payload);
	}
}
