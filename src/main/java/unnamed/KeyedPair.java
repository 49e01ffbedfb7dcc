/*
 * AppEvent subclass whose getKey returns the inherited getKind value.
 */
package unnamed;

public class KeyedPair extends AppEvent {

	public KeyedPair(Object source, int channel, Object data) {
		super(source, channel, data);
	}

	public int getKey() {
		return getKind();
	}
}
