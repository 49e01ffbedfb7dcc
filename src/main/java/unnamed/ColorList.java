/*
 * Keeps one colour and one enabled flag for each item of a Context, seeding the colours as evenly
 * spaced hues, and tells each registered ColorListener whenever an entry's colour or flag changes.
 * The list registers itself as a listener, so every change made through setColor or setEnabled
 * also marks the project modified. Entries are serialized with the list; listeners are not, and
 * getListeners rebuilds them on first use.
 */
package unnamed;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

public class ColorList implements ColorListener, Serializable {
	private static final long serialVersionUID = 8465517177827801185L;
	Context model;
	
	ArrayList<SavedStyle> entries;
	transient ArrayList<ColorListener> listeners;

	public ColorList() {
		
		this(AppContext.getInstance().getProject().getContext());
	}
	
	/**
	 * Constructs a ColorList for the given context and adds itself as a listener
	 * @param project
	 */
	public ColorList(Context project) {
		
		model = project;
		entries = new ArrayList<>();
		listeners = new ArrayList<>();
		// Must follow the model assignment, because initColors sizes the list from
		// model.getCount().
		initColors();
		addListener(this);
		
	}
	
	public void addListener(ColorListener listener) {

		getListeners().add(listener);
	}
	
	private void initColors() {
		// Index 0 of the HSB array is the hue of pure red, so the first entry starts at red.
		float hue = Color.RGBtoHSB(Color.RED.getRed(), Color.RED.getGreen(), Color.RED.getBlue(), null)[0];
		float saturation = 0.7f;
		float brightness = 0.8f;
		
		// Spreads the hues evenly around the colour wheel: with 4 items the step is 0.25, giving
		// hues red, red+0.25, red+0.5 and red+0.75. With 0 items the float division gives infinity
		// without throwing, and the loop does not run.
		float nextHueOffset = 1f / size();
		for (int i=0; i < size(); i++) {
			entries.add(new SavedStyle(this,true, Color.getHSBColor(hue, saturation, brightness)));
			hue += nextHueOffset;
		}
	}
	
	public int size() {

		// entries is filled only at construction, so this count and the number of stored entries
		// can differ if the model's count changes later.
		return model.getCount();
	}
	
	public Color getColor(int index) {

		return entries.get(index).color;
	}
	
	public boolean isEnabled(int index) {

		return entries.get(index).selected;
	}

	
	public void setColor(int index, Color color) {

		// An index outside entries throws IndexOutOfBoundsException before any listener is told;
		// listeners only see the value after it is stored.
		entries.get(index).color = color;
		notifyListeners(index);
	}


	public void setEnabled(int index, boolean enabled) {

		entries.get(index).selected = enabled;
		notifyListeners(index);
	}
	
	private void notifyListeners(int index) {
		
		for (ColorListener listener : getListeners()) {
			listener.onColorChanged(index);
		}
	}
	
	public String getLabel(int index) {

		return (String) model.getNames().get(index);
	}

	
	@Override
	public void onColorChanged(int index) {
		// Reached for every change, because the constructor registers the list as its own
		// listener.
		ProjectIO.markModified();
	}

	// The transient listener list is null after deserialization
	private ArrayList<ColorListener> getListeners() {
		if (listeners == null) {
			setListeners(new ArrayList<ColorListener>());
			// Restores the self-registration the constructor made, so changes after
			// deserialization still mark the project modified.
			listeners.add(this);
		}
		return listeners;
	}

	private void setListeners(ArrayList<ColorListener> listeners) {
		this.listeners = listeners;
	}
	
}
