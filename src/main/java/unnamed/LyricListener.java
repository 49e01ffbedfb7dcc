/*
 * Callback interface; implementers receive each ReloadEvent passed to onChange.
 */
package unnamed;

public interface LyricListener {
	public void onChange(ReloadEvent event);
}
