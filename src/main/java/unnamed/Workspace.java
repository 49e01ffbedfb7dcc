/*
 * Holds the state of one wizard page hosted by a StatefulDialog: title, status, enabled flag, and
 * references to a listener, profile, store, model, file and options list. Most setters only store
 * their value. setStatus also reports the new status to Tracker and saves it under
 * SettingsStore.secondaryText. setEnabled pushes the flag to the host's Next button, so for that
 * call the host must be a WizardWindow.
 */
package unnamed;

import java.io.File;

public class Workspace implements WorkspaceModel
{
	private StatefulDialog host;
	private String title;
	private DawType status;
	/**
	 * Starts true, so the page counts as enabled before setEnabled is ever called; the host's Next
	 * button is not touched until then.
	 */
	private boolean enabled = true;
	private PlanContext listener;
	private AppContext profile;
	private Score store;
	private Context model;
	private File file;
	private ElementList options;

	private static final String[] strings;
	/**
	 * Unmasked once at class load; both entries are the labels passed to Tracker in setStatus.
	 */
	static
	{
		String[] tmp = new String[2];
		tmp[0] = unmask("");
		tmp[1] = unmask("");
		strings = tmp;
	}

	// the string table is stored XOR-masked with a five-character key
	private static String unmask(String str)
	{
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 13;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 90;
					break;
				default:
					key = 33;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public Workspace(StatefulDialog host)
	{
		this.host = host;
	}

	public StatefulDialog getHost()
	{
		return host;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public DawType getStatus()
	{
		return status;
	}

	/**
	 * String.valueOf turns a null status into the text "null", so a cleared status is still
	 * tracked and stored.
	 */
	public void setStatus(DawType status)
	{
		this.status = status;
		Tracker.instance.track(strings[1], strings[0],
						   String.valueOf(status), null);
		SettingsStore.getInstance().setValue(SettingsStore.secondaryText,
											 String.valueOf(status));
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * The field is assigned before the cast, so it changes even when the host is not a
	 * WizardWindow and a ClassCastException follows.
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		((WizardWindow) this.getHost()).setNextEnabled(enabled);
	}

	public PlanContext getListener()
	{
		return listener;
	}

	public void setListener(PlanContext listener)
	{
		this.listener = listener;
	}

	public AppContext getProfile()
	{
		return profile;
	}

	public void setProfile(AppContext profile)
	{
		this.profile = profile;
	}

	public Score getStore()
	{
		return store;
	}

	public void setStore(Score store)
	{
		this.store = store;
	}

	public Context getModel()
	{
		return model;
	}

	public void setModel(Context model)
	{
		this.model = model;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public ElementList getOptions()
	{
		return options;
	}

	public void setOptions(ElementList options)
	{
		this.options = options;
	}

}
