/*
 * Abstract Swing panel base that gives subclasses a shared settings instance and requires a title
 * and a context-driven update.
 */
package unnamed;

import javax.swing.JPanel;

public abstract class BasePanel extends JPanel {
    public static int flag;
    public static int mode;

    protected static final SettingsStore settings = SettingsStore.getInstance();

    public static int instanceCount = 0;

    protected abstract String getTitle();

    protected abstract void update(AppContext context);
}
