/*
 * Callback for SettingChangeEvent, whose payload carries a setting's name and value.
 */
package unnamed;

public interface SettingChangeListener {
	public void invoke(SettingChangeEvent event);
}
