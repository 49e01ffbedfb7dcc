package unnamed;

/** Event of the sysex channel: a chord's new data and its position in the sequence. */
public class UpdateEvent extends AppEvent {
	private final int position;

	public UpdateEvent(Object source, int kind, Object payload, int position) {
		super(source, kind, payload);
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
