package unnamed;

/** Event of the tempo-event channel: a settings change, payload {name, value}. */
public class SettingChangeEvent extends AppEvent {

	public SettingChangeEvent(Object source, int kind, Object payload) {
		super(source, kind, payload);
	}
}
