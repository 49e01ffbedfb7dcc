/*
 * Holds one instrument part's settings as a serializable bean. Most setters store the new value
 * and then fire a property change through a shared PropertyChangeSupport, named by an entry of the
 * strings table, so listeners added per property receive the old and new values. setLabel
 * validates first, setInstrument also derives the bass flag and may flip a global flag, and
 * setBassFlag fires nothing.
 */
package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Per-instrument settings.
 */
public class PatchSettings implements Serializable {

	/**
	 * Saved instances deserialize only while this value stays unchanged.
	 */
	private static final long serialVersionUID = 4326693626885991885L;

	private boolean enabled;

	private boolean muted;

	private int volume;

	/**
	 * Boxed, so null means no bank has been set.
	 */
	private Integer bank;

	private String label;

	private Instrument2 instrument;

	private String name;

	private long id;

	/**
	 * Created in the constructor. Per the PropertyChangeSupport contract, no event fires when the
	 * old and new values are equal and non-null, so setting an unchanged value notifies no one.
	 */
	private PropertyChangeSupport changes;

	private boolean solo;

	private boolean visible;

	private boolean locked;

	private boolean selected;
	
	private boolean bassFlag;

	public PatchSettings (final long id, final String name) {
		this.changes = new PropertyChangeSupport (this);
		this.name = name;
		this.id = id;
	}

	public long getId () {
		return this.id;
	}

	public String getName () {
		return this.name;
	}

	/**
	 * Listeners are keyed by property name, so the name must match the strings entry the setter
	 * fires under.
	 */
	public void addChangeListener (final String property, final PropertyChangeListener listener) {
		this.changes.addPropertyChangeListener (property, listener);
	}

	public Integer getBank () {
		return this.bank;
	}

	public void setBank (final Integer bank) {
		final Integer old = this.bank;
		this.bank = bank;
		this.changes.firePropertyChange (strings[3], old, bank);
	}

	public int getVolume () {
		return this.volume;
	}

	public void setVolume (final int volume) {
		final int old = this.volume;
		this.volume = volume;
		this.changes.firePropertyChange (strings[7], old, volume);
	}

	public String getLabel () {
		return this.label;
	}

	public void setLabel (final String label) {
		// An invalid label shows a dialog and returns early, so the field keeps its old value and
		// no event fires.
		if (!Registry.isValid (label)) {
			LineLimitedOptionPane.showMessageDialog(PreferencesWindow.getInstance(), LocalizedStrings
					.lookup(strings[6]));
			return;
		}
		final String old = this.label;
		this.label = label;
		this.changes.firePropertyChange (strings[5], old, label);
	}

	public boolean isEnabled () {
		return this.enabled;
	}

	public void setEnabled (final boolean enabled) {
		final boolean old = this.enabled;
		this.enabled = enabled;
		this.changes.firePropertyChange (strings[1], old, enabled);
	}

	public boolean isMuted () {
		return this.muted;
	}

	public void setMuted (final boolean muted) {
		final boolean old = this.muted;
		this.muted = muted;
		this.changes.firePropertyChange (strings[4], old, muted);
	}

	public Instrument2 getInstrument () {
		return this.instrument;
	}

	public void setInstrument (final Instrument2 instrument) {
		// The flag is captured before any listener runs. Afterwards, if AppEvent.enabled is set,
		// it is set to the inverse of that captured value, so each call flips it once even if a
		// listener changed it in between.
		boolean bf = StateFlags.toggled;
		final Instrument2 old = this.instrument;
		this.instrument = instrument;
		
		// equals is called on the new value, so instrument must be non-null. The bass flag is set
		// before the event fires, so listeners already see it.
		if (this.instrument.equals(Instrument2.Bass)) {
			setBassFlag(true);
		} else {
			setBassFlag(false);
		}
		
		this.changes.firePropertyChange (strings[8], old, instrument);
		if (AppEvent.enabled) {
			StateFlags.toggled = !bf;
		}
	}

	public boolean isSolo () {
		return this.solo;
	}

	public void setSolo (final boolean solo) {
		final boolean old = this.solo;
		this.solo = solo;
		this.changes.firePropertyChange (strings[9], old, solo);
	}

	public boolean isVisible () {
		return this.visible;
	}

	public void setVisible (final boolean visible) {
		final boolean old = this.visible;
		this.visible = visible;
		this.changes.firePropertyChange (strings[2], old, visible);
	}

	public boolean isLocked () {
		return this.locked;
	}

	public void setLocked (final boolean locked) {
		final boolean old = this.locked;
		this.locked = locked;
		this.changes.firePropertyChange (strings[0], old, locked);
	}

	public void setInstrumentByName (final String instrument) {
		Instrument2[] arrayofInstruments = Instrument2.values ();
		// Each constant whose toString equals the given name is applied. If none matches, the
		// instrument is unchanged and no event fires.
		for (int j = 0; j < arrayofInstruments.length; j++) {
			Instrument2 name = arrayofInstruments[j];
			if (name.toString ().equals (instrument)) {
				setInstrument (name);
			}
		}
	}

	/**
	 * The Boolean is unboxed into the field, so it must be non-null.
	 */
	public void setSelected (final Boolean selected) {
		final boolean old = this.selected;
		this.selected = selected;
		this.changes.firePropertyChange (strings[10], old, this.selected);
	}

	public boolean isSelected () {
		return this.selected;
	}

	/**
	 * Fires no change event, unlike the other setters.
	 */
	public void setBassFlag(boolean bassFlag) {
		this.bassFlag = bassFlag;
	}

	public boolean isBassFlag() {
		return bassFlag;
	}

	/**
	 * XORs each character with a key cycled by index mod 5 from five fixed values, then interns
	 * the result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// the names Controller listens to, and the selection's, are kept apart by a fixed digit after the hidden part
	static final String[] strings = new String[] {
			decode(""),
			decode("") + 1,
			decode(""),
			decode("") + 3,
			decode("") + 4,
			decode("") + 5,
			decode(""),
			decode("") + 7,
			decode(""),
			decode(""),
			decode("") + 10 };

}
