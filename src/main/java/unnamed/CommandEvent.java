package unnamed;

/** Event of the command channel: a user command; the kind is the command id. */
public class CommandEvent extends AppEvent {

	public CommandEvent(Object source, int command, Object detail) {
		super(source, command, detail);
	}

	public String getCategory() {
		return String.valueOf(getKind());
	}
}
