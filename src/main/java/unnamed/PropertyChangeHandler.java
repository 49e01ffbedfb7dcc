package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class PropertyChangeHandler implements PropertyChangeListener{

	@Override
	public void propertyChange(PropertyChangeEvent ev) {
		PatchSettings s = (PatchSettings)ev.getSource();
		onValueChanged(s, ev.getPropertyName(), ev.getOldValue(), ev.getNewValue());
	}

	public abstract void onValueChanged(PatchSettings s, String prop, Object oldValue, Object newValue);

}
