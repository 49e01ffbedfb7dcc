package unnamed;

import java.io.File;

/**
 * The state of the setup wizard: the dialog that hosts it, the song it sets up and the DAW chosen for it.
 */
public interface WorkspaceModel {

	StatefulDialog getHost();

	String getTitle();

	void setTitle(String title);

	DawType getStatus();

	void setStatus(DawType status);

	boolean isEnabled();

	void setEnabled(boolean enabled);

	PlanContext getListener();

	void setListener(PlanContext listener);

	AppContext getProfile();

	void setProfile(AppContext profile);

	Score getStore();

	void setStore(Score store);

	Context getModel();

	void setModel(Context model);

	File getFile();

	void setFile(File file);

	ElementList getOptions();

	void setOptions(ElementList options);
}
